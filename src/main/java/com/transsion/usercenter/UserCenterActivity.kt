/*
 * Shows the user center screen with a transparent status bar. onCreate fits the root view to the
 * status bar and wires three buttons, each starting another activity with a new intent. The two
 * follow buttons both open FollowActivity and differ only in the follow_type_key extra, which is 1
 * for following and 2 for followers.
 */
package com.transsion.usercenter

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.transsion.baseui.activity.BaseActivity
import databinding.ActivityUserCenterBinding
import extensions.ViewUtils

class UserCenterActivity : BaseActivity<ActivityUserCenterBinding>() {
    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun createViewBinding(): ActivityUserCenterBinding {
        return ActivityUserCenterBinding.inflate(layoutInflater)
    }

    private fun openProfileEdit(activity: UserCenterActivity, view: View) {
        Intent(activity, ProfileEditActivity::class.java).run {
            activity.startActivity(this)
        }
    }

    private fun openFollowing(activity: UserCenterActivity, view: View) {
        Intent(activity, FollowActivity::class.java).run {
            putExtra("follow_type_key", 1)
            activity.startActivity(this)
        }
    }

    private fun openFollowers(activity: UserCenterActivity, view: View) {
        Intent(activity, FollowActivity::class.java).run {
            putExtra("follow_type_key", 2)
            activity.startActivity(this)
        }
    }

    fun setupClickListeners() {
        // Keeps this activity so that each listener lambda passes it, along with the clicked view,
        // to the open helpers.
        val activity = this

        binding.editProfile.setOnClickListener {
            openProfileEdit(activity, it)
        }

        binding.following.setOnClickListener {
            openFollowing(activity, it)
        }

        binding.followers.setOnClickListener {
            openFollowers(activity, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.fitStatusBar(binding.root)
        // Runs once for each activity creation, after the status bar fitting, so each button gets
        // exactly one listener.
        setupClickListeners()
    }
}
