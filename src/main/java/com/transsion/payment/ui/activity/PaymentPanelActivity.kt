/*
 * Hosts the payment panel dialog and, when a purchase does not go through, a retention dialog that
 * can reopen the panel. The activity finishes on a success or when the retention dialog declines.
 * The "source" extra is read once in onCreate and passed to the show reports and to both dialogs.
 * The paid flag records a successful purchase so that code watching this activity's destruction
 * can read it.
 */
package com.transsion.payment.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.transsion.baselib.report.LogViewWriter
import com.transsion.payment.ui.R
import com.transsion.payment.ui.dialog.PaymentPanelDialog
import com.transsion.payment.ui.dialog.PaymentRetentionDialog
import com.transsion.usercenterapi.ICoinApiProvider

@Route(path = "/payment/panel")
class PaymentPanelActivity : AppCompatActivity() {

    private val iCoinApiProvider: ICoinApiProvider? by lazy {
       ARouter.getInstance().navigation(ICoinApiProvider::class.java)
    }

    lateinit var source: String

    /** Set when a purchase went through; PaymentUtils hands it to the caller when the panel closes. */
    var paid = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_business)

        // getStringExtra gives null when the extra is missing, and Kotlin's toString on a null
        // value yields the text "null", so source is always set.
        source = intent?.getStringExtra("source").toString()
        ImmersionBar.with(this).apply {
            statusBarAlpha(0f)
            statusBarDarkFont(true)
        }.init()

        loadCoinBalance()
        // After recreation the fragment manager restores the old panel dialog; dismissing it
        // leaves only the fresh one shown below, which has its callback.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentByTag("PaymentPanelDialog") as? DialogFragment)?.dismissAllowingStateLoss()
        }
        showInitialPanel()
    }

    fun loadCoinBalance() {
        iCoinApiProvider?.getCoinTask()
    }

    private fun showInitialPanel() {
        showPaymentPanelDialog()
    }

    fun showPaymentPanelDialog() {
        val extra = mutableMapOf<String, String>().apply{
            put("dialog_name", "dialog_payment_panel")
        }
        LogViewWriter.reportShow(source, "dialog_show", extra)
        // On success the purchase is marked and the activity closes. Otherwise the retention
        // dialog gets the recharge code, and choosing to reopen calls this method again, so panel
        // and retention can alternate any number of times.
        PaymentPanelDialog.newInstance(source).showPanel(this, "PaymentPanelDialog") { success, rechargeCode ->
            if (success) {
                paid = true
                finish()
            } else {
                val extra = mutableMapOf<String, String>().apply{
                    put("dialog_name", "dialog_payment_retention")
                }
                LogViewWriter.reportShow(source, "dialog_show", extra)
                PaymentRetentionDialog.newInstance(rechargeCode, source).show(this, "PaymentRetentionDialog") { reopenRecharge ->
                    if (reopenRecharge) {
                        showPaymentPanelDialog()
                    } else {
                        finish()
                    }
                }
            }
        }
    }
}
