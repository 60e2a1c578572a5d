/*
 * Wraps an inflated activity_profile and its profile_container FrameLayout, which is found once
 * when the binding is built. inflate() creates the view with no parent, so the caller must set
 * getRoot() as the content view itself.
 */
package com.transsion.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.transsion.usercenter.R;

/**
 * Binding for activity_profile: the container the profile page is put in.
 */
public final class ActivityProfileBinding implements ViewBinding {
  private final View rootView;

  public final FrameLayout profileContainer;

  private ActivityProfileBinding(View rootView) {
    this.rootView = rootView;
    this.profileContainer = rootView.findViewById(R.id.profile_container);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityProfileBinding inflate(LayoutInflater inflater) {
    return new ActivityProfileBinding(inflater.inflate(R.layout.activity_profile, null, false));
  }
}
