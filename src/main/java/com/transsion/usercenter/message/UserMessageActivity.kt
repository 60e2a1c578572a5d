/*
 * Shows a single line with the new-message count from ProfileViewModel. It starts observing the
 * view model's LiveData, then asks it to fetch.
 */
package com.transsion.usercenter.message

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseActivity
import com.transsion.usercenter.R
import com.transsion.usercenter.databinding.ActivityUserMessageBinding
import com.transsion.usercenter.profile.ProfileViewModel

/** The user's messages: how many new ones the server holds (/message/internal/has-new). */
@Route(path = "/profile/user_message")
class UserMessageActivity : BaseActivity<ActivityUserMessageBinding>() {

    override fun createViewBinding() = ActivityUserMessageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        viewModel.getNewMessageLiveData().observe(this) { message ->
            binding.tvMessage.text = if (message != null && message.hasNew && message.count > 0) {
                getString(R.string.profile_new_messages, message.count)
            } else {
                getString(R.string.profile_no_new_messages)
            }
        }
        viewModel.fetchNewMessages()
    }
}
