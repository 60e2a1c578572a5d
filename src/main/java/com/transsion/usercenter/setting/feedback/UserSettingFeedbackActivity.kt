/*
 * Collects the feedback text, email and WhatsApp contact from the form and passes them, together
 * with the opening page and subject id taken from the intent, to
 * UserFeedbackViewModel.submitFeedback. The activity observes the view model's feedbackResult to
 * finish the flow: "successful" shows a success toast and closes the screen, and any other value
 * shows a failure toast and leaves the form open for another try.
 */
package com.transsion.usercenter.setting.feedback

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseActivity
import com.transsion.usercenter.R
import com.transsion.usercenter.databinding.ActivityUserSettingFeedbackBinding
import toast.ToastFacade

/**
 * Feedback form. Extras: "feedback_from_page" (the page it was opened from, sent as pageName) and
 * "subject_id".
 */
@Route(path = "/profile/user_center_feedback")
class UserSettingFeedbackActivity : BaseActivity<ActivityUserSettingFeedbackBinding>() {

    private lateinit var viewModel: UserFeedbackViewModel

    override fun createViewBinding() = ActivityUserSettingFeedbackBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(UserFeedbackViewModel::class.java)
        // The observer is bound to this activity's lifecycle, so a result that arrives while the
        // screen is stopped is delivered when it becomes active again.
        viewModel.feedbackResult.observe(this) { result ->
            if (result == "successful") {
                ToastFacade.showTextRes(R.string.feedback_successful)
                finish()
            } else {
                ToastFacade.showTextRes(R.string.feedback_failed)
            }
        }
        binding.btnFeedbackSubmit.setOnClickListener { submit() }
    }

    private fun submit() {
        val desc = binding.etFeedbackContent.text.toString().trim()
        // Content that is empty or only whitespace sends nothing and shows no message.
        if (desc.isEmpty()) {
            return
        }
        // Email and WhatsApp are sent even when empty, a missing feedback_from_page extra becomes
        // an empty string, and a missing subject_id stays null.
        viewModel.submitFeedback(
            desc, binding.etFeedbackEmail.text.toString().trim(), "",
            binding.etFeedbackWhatsapp.text.toString().trim(),
            intent.getStringExtra("feedback_from_page").orEmpty(),
            intent.getStringExtra("subject_id"), null
        )
    }
}
