/*
 * Wraps an inflated activity_user_message and its tv_message TextView, which is found once at
 * construction. inflate() attaches the view to no parent, so the caller puts getRoot() on screen.
 */
package com.transsion.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.transsion.usercenter.R;

/**
 * Binding for activity_user_message: the message text.
 */
public final class ActivityUserMessageBinding implements ViewBinding {
  private final View rootView;

  public final TextView tvMessage;

  private ActivityUserMessageBinding(View rootView) {
    this.rootView = rootView;
    this.tvMessage = rootView.findViewById(R.id.tv_message);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityUserMessageBinding inflate(LayoutInflater inflater) {
    return new ActivityUserMessageBinding(inflater.inflate(R.layout.activity_user_message, null, false));
  }
}
