package com.transsion.usercenter

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * The following (follow_type_key 1) or followers (2) page of the user center; its title names which.
 */
class FollowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val following = intent.getIntExtra("follow_type_key", 1) == 1
        setContentView(TextView(this).apply {
            setText(if (following) R.string.profile_following else R.string.profile_followers)
        })
    }
}
