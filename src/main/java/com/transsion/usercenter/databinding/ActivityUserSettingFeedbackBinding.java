/*
 * Wraps an inflated activity_user_setting_feedback: three text fields and the submit button, each
 * looked up once when the binding is built. inflate() gives a view with no parent, which the
 * caller sets as content.
 */
package com.transsion.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.transsion.usercenter.R;

/**
 * Binding for activity_user_setting_feedback: the feedback text, email, WhatsApp and submit.
 */
public final class ActivityUserSettingFeedbackBinding implements ViewBinding {
  private final View rootView;

  public final EditText etFeedbackContent;

  public final EditText etFeedbackEmail;

  public final EditText etFeedbackWhatsapp;

  public final Button btnFeedbackSubmit;

  private ActivityUserSettingFeedbackBinding(View rootView) {
    this.rootView = rootView;
    // findViewById yields null for an id the layout lacks, so these fields are only as complete as
    // the layout file.
    this.etFeedbackContent = rootView.findViewById(R.id.et_feedback_content);
    this.etFeedbackEmail = rootView.findViewById(R.id.et_feedback_email);
    this.etFeedbackWhatsapp = rootView.findViewById(R.id.et_feedback_whatsapp);
    this.btnFeedbackSubmit = rootView.findViewById(R.id.btn_feedback_submit);
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ActivityUserSettingFeedbackBinding inflate(LayoutInflater inflater) {
    return new ActivityUserSettingFeedbackBinding(inflater.inflate(R.layout.activity_user_setting_feedback, null, false));
  }
}
