/*
 * Wraps an inflated activity_profile_see and its rv_see RecyclerView, which is found once when the
 * binding is built. inflate() attaches the view to no parent, so the caller sets getRoot() as the
 * content view.
 */
package com.transsion.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.transsion.usercenter.R;

/**
 * Binding for activity_profile_see: the seen list.
 */
public final class ActivityProfileSeeBinding implements ViewBinding {
  private final View rootView;

  public final RecyclerView rvSee;

  private ActivityProfileSeeBinding(View rootView) {
    this.rootView = rootView;
    this.rvSee = rootView.findViewById(R.id.rv_see);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityProfileSeeBinding inflate(LayoutInflater inflater) {
    return new ActivityProfileSeeBinding(inflater.inflate(R.layout.activity_profile_see, null, false));
  }
}
