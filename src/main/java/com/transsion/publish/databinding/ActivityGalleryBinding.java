/*
 * Inflates the activity_gallery layout without a parent and finds its pager once, so the gallery
 * screen sets its adapter on vpGallery and shows getRoot as content.
 */
package com.transsion.publish.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.transsion.publish.R;

/**
 * Binding for activity_gallery: the pager of photos.
 */
public final class ActivityGalleryBinding implements ViewBinding {
  private final View rootView;

  public final ViewPager2 vpGallery;

  private ActivityGalleryBinding(View rootView) {
    this.rootView = rootView;
    this.vpGallery = rootView.findViewById(R.id.vp_gallery);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityGalleryBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not applied until the activity attaches
    // the view.
    return new ActivityGalleryBinding(inflater.inflate(R.layout.activity_gallery, null, false));
  }
}
