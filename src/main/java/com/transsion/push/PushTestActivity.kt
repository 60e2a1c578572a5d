/*
 * Test screen that shows a notification built from a fixed JSON message through PushNotifier,
 * either as a normal or a permanent one. onCreate sets the layout and wires both buttons, then has
 * NotificationUtil check notification permission.
 */
package com.transsion.push

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.blankj.utilcode.util.GsonUtils
import com.transsion.baselib.db.notification.MsgBean
import com.transsion.push.helper.PushNotifier
import com.transsion.push.utils.NotificationUtil

class PushTestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_test)
        setupClickListeners()
        NotificationUtil.checkNotificationPermission(this, null)
    }

    private fun setupClickListeners() {
        findViewById<AppCompatButton>(R.id.show_permanent_notification).setOnClickListener {
            // Each click parses a fresh MsgBean, so the permanent flag set here never carries over
            // into the other button's message.
            val permanentMsgBean = GsonUtils.fromJson(getTestMessageJson(), MsgBean::class.java)
            // Set after parsing because the test JSON has no key for it.
            permanentMsgBean.isPermanent = true
            PushNotifier.showPermanentNotification(this, permanentMsgBean)
        }

        findViewById<AppCompatButton>(R.id.show_notification).setOnClickListener {
            val msgBean = GsonUtils.fromJson(getTestMessageJson(), MsgBean::class.java)
            PushNotifier.showNotification(this, msgBean)
        }
    }

    /**
     * Returned as a fixed string that both buttons parse into MsgBean through Gson.
     */
    fun getTestMessageJson(): String = """
{
"messageId": "611451062737492200",
"title": "Kedidir Kedi",
"desc": "Kedidir Kedi",
"source": "push",
"type": "1",
"style": "1",
"deeplink": "example://app.example?type=/post/detail&id=8861784091733843488&channel=push&msg_type=LocalPush",
"imageList": "https://cdn.test.example/image/2023/01/06/6d19775dba6a9a812d13ca95a44cc956.jpeg"
}""".trimIndent()

}
