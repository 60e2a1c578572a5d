/*
 * Inflates activity_select_image without a parent and finds the image grid and Done button once;
 * the picker screen fills rvImages and sets the button's label and click handler.
 */
package com.transsion.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.publish.R;

/**
 * Binding for activity_select_image: the grid of device images and the Done button.
 */
public final class ActivitySelectImageBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView rvImages;

  public final Button btnDone;

  private ActivitySelectImageBinding(View rootView) {
    this.rootView = rootView;
    // Both views are looked up by id at construction, so each one is bound once for the whole life
    // of the screen.
    this.rvImages = rootView.findViewById(R.id.rv_images);
    this.btnDone = rootView.findViewById(R.id.btn_done);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivitySelectImageBinding inflate(LayoutInflater inflater) {
    return new ActivitySelectImageBinding(inflater.inflate(R.layout.activity_select_image, null, false));
  }
}
