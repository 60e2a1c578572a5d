/*
 * Shows a retention dialog on its own screen, with a transparent status bar and dark status icons,
 * and keeps a reference to it. The dialog is built with no arguments, so no recharge code or
 * source reaches it.
 */
package com.transsion.payment.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.transsion.payment.ui.R
import com.transsion.payment.ui.dialog.PaymentRetentionDialog

class PaymentRetentionActivity : AppCompatActivity() {

    private var retentionDialog: PaymentRetentionDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_business)
        ImmersionBar.with(this).apply {
            statusBarAlpha(0f)
            statusBarDarkFont(true)
        }.init()
        showDialog()
    }

    private fun showDialog() {
        val dialog = PaymentRetentionDialog()
        retentionDialog = dialog
        // The activity finishes whatever value the dialog reports, so closing the dialog closes
        // this screen.
        dialog.show(this, "PaymentRetentionDialog") { _ ->
            finish()
        }
    }
}
