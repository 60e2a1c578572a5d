/*
 * Shows a centered retention dialog that offers three ways to get coins: watch an ad, invite a
 * user through a web page, or recharge. The "types" and "source" arguments come from the fragment
 * bundle and are read in onViewCreated, and source tags every click and task report. Coin tasks
 * come from an ICoinApiProvider that ARouter resolves; the watch-ad task is read once when the
 * view is built and is updated in place after each successful ad. The callback passed to show
 * receives, on dismiss, whether recharge was chosen.
 */
package com.transsion.payment.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.transsion.payment.ui.R
import com.transsion.usercenterapi.CoinTask
import com.transsion.usercenterapi.ICoinApiProvider
import databinding.PaymentRetentionBinding
import toast.ToastFacade

class PaymentRetentionDialog : BaseDialog(R.layout.payment_retention_dialog_layout) {

    /**
     * Bound in onViewCreated and null before that, so click handlers and the ad callback reach
     * views through safe calls.
     */
    private var binding: PaymentRetentionBinding? = null
    private var types: String? = null
    /**
     * Resolved on first access, which is in onViewCreated; it is nullable, so every use goes
     * through a safe call.
     */
    private val coinApiProvider: ICoinApiProvider? by lazy {
        ARouter.getInstance().navigation(ICoinApiProvider::class.java)
    }
    /**
     * Kept as a field so that onWatchAdClick can check the task's progress and write the new
     * progress back into the same object.
     */
    private var watchAdTask: CoinTask? = null
    var InviteTask: CoinTask? = null
    /**
     * Only onRechargeClick sets this to true. Closing through the close button leaves it false, so
     * the dismiss callback can tell the two exits apart.
     */
    private var rechargeClicked = false
    private var dismissCallback: ((Boolean) -> Unit)? = null
    /**
     * Assigned only in onViewCreated, so reading it any earlier throws.
     */
    private lateinit var source: String

    companion object {
        /**
         * Both values travel in the arguments bundle, so they are still available if the fragment
         * is recreated.
         */
        fun newInstance(types: String?, source: String): PaymentRetentionDialog {
            return PaymentRetentionDialog().apply {
                arguments = bundleOf().apply {
                    putString("types", types)
                    putString("source", source)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog with the theme.
        setStyle(STYLE_NORMAL, R.style.BaseDialogStyle)

    }

    /**
     * Stores the callback before showing, so that onDismiss can report the recharge result.
     */
    fun show(context: Context, types: String?, dismissCallback: (Boolean) -> Unit) {
        this.dismissCallback = dismissCallback
        showDialog(context, types)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The window spans the full screen width and has no background drawable, so the layout
        // draws its own card. Back presses and outside taps do not dismiss the dialog.
        return AppCompatDialog(context, theme).apply {
            window?.run {
                setGravity(Gravity.CENTER)
                setDimAmount(0.5f)
                // Falls back to fresh layout params if the window has none.
                val params = attributes ?: WindowManager.LayoutParams()
                params.width = DisplayUtil.getScreenWidth(context)
                setBackgroundDrawable(null as Drawable?)
                attributes = params
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        types = arguments?.getString("types")
        // A missing argument becomes the text "null" instead of failing.
        source = arguments?.getString("source").toString()
        binding = PaymentRetentionBinding.bind(view)
        binding?.run {
            closeView.setOnClickListener {
                onCloseClick(it)
            }
            // 默认 watch ad 的相关内容
            watchAdCoinsText.text = context?.getString(R.string.payment_watch_ad_coins, 2)
            // Placeholder numbers, 2 coins and 0 of 10 watched, stay only when no watch-ad task is
            // available.
            watchedTodayText.text = context?.getString(R.string.payment_watched_today, 0, 10)

            watchAdTask = coinApiProvider?.getCurrentCoinTask()
            InviteTask = coinApiProvider?.getCoinTask()
            watchAdTask?.let { task ->
                val watchTaskFinished = task.completedProgress == task.totalProgress
                watchAdCoinsText.text = context?.getString(R.string.payment_watch_ad_coins, task.coin)
                watchAdCoinsText.alpha = if (watchTaskFinished) 0.5f else 1f
                watchAdCoinsText.isEnabled = true
                watchedTodayText.text = context?.getString(
                    R.string.payment_watched_today,
                    task.completedProgress,
                    task.totalProgress
                )
                watchedTodayText.alpha = if (watchTaskFinished) 0.5f else 1f
            } ?: run {
                binding?.watchAdButton?.alpha = 0.5f
                binding?.watchAdButton?.isEnabled = false
            }

            // Recharge gets a listener only when types is null or empty. Otherwise the button is
            // disabled and the types text is shown in its place.
            if (TextUtils.isEmpty(types)) {
                rechargeButton.setOnClickListener { view ->
                    onRechargeClick(view)
                }
            } else {
                rechargeButton.isEnabled = false
                rechargeButton.alpha = 0.5f
                typesText.visibility = View.VISIBLE
                typesText.text = types
            }
            inviteButton.setOnClickListener {
                onInviteClick(it)
            }
            watchAdButton.setOnClickListener { view ->
                onWatchAdClick(view)
            }

        }
    }

    private fun onCloseClick(view: View) {
        val param = mutableMapOf<String, String>().apply {
            put("opt_type", "close")
        }
        LogViewWriter.reportClick(source, "click", param)
        dismissAllowingStateLoss()
    }

    private fun onWatchAdClick(view: View) {
        val watchTaskInfo = watchAdTask
        if (watchTaskInfo != null) {
            // A finished task returns silently, with no report and no toast.
            if (watchTaskInfo.completedProgress == watchTaskInfo.totalProgress) {
                return
            }
            val param = mutableMapOf<String, String>().apply {
                put("opt_type", "watch_ad")
            }
            LogViewWriter.reportClick(source, "click", param)
            // The ad flow runs on the top activity. If there is none, only the click report is
            // sent.
            val activity: Activity? = ActivityUtils.getTopActivity()
            activity?.let {
                ARouter.getInstance().navigation(ICoinApiProvider::class.java).doCoinTask(
                    it,
                    watchTaskInfo.taskId
                ) { code, coinCount, completedProgress, totalProgress ->
                    if (code != 0) {
                        ToastFacade.showTextRes(R.string.payment_task_incomplete)
                        val inviteParam = mutableMapOf<String, String>().apply {
                            put("result_type", "result_fail")
                            put("task_type", "watch_ad")
                            put("code", code.toString())
                        }
                        LogViewWriter.reportClick(source, "task", inviteParam)
                    } else {

                        // The token is stored as a string. For example, "120" plus coinCount 10 is
                        // saved as "130", and a missing token counts as 0.
                        val tokenValue = (coinApiProvider?.getToken() ?: "0").toInt()
                        val newToken = (tokenValue + coinCount)
                        // The callback's progress is copied into the task before completeTask
                        // receives it.
                        watchAdTask?.completedProgress = completedProgress
                        watchAdTask?.totalProgress = totalProgress
                        coinApiProvider?.setToken(newToken.toString())
                        coinApiProvider?.completeTask(watchAdTask!!)
                        ToastFacade.showText(
                            context?.getString(
                                R.string.successfully_get_coins,
                                coinCount
                            )
                        )
                        val inviteParam = mutableMapOf<String, String>().apply {
                            put("result_type", "result_success")
                            put("task_type", "watch_ad")
                        }
                        LogViewWriter.reportClick(source, "task", inviteParam)
                        // Finishing the task dims the texts to 0.4, and the counter reads, for
                        // example, "10/10".
                        val isCompleted = completedProgress == totalProgress
                        binding?.watchAdCoinsText?.alpha = if (isCompleted) 0.4f else 1f
                        binding?.watchedTodayText?.text = context?.getString(
                            R.string.payment_watched_today,
                            completedProgress,
                            totalProgress
                        )
                        binding?.watchedTodayText?.alpha = if (isCompleted) 0.4f else 1f
                    }

                }
            }
        } else {
            // Reached when no watch-ad task was loaded at view creation.
            ToastFacade.showText("Failed")
        }
    }


    private fun onRechargeClick(view: View) {
        rechargeClicked = true
        // Posting to the button's queue defers the report and dismiss until the current click
        // handling has returned.
        binding?.rechargeButton?.post {
            dismissAfterRecharge()
        }
    }

    private fun dismissAfterRecharge() {
        val param = mutableMapOf<String, String>().apply {
            put("opt_type", "recharge_coins")

        }
        LogViewWriter.reportClick(source, "click", param)
        dismissAllowingStateLoss()
    }

    private fun onInviteClick(view: View) {
        // An empty URL is sent when there is no invite task.
        val url = InviteTask?.jumpUrl ?: ""
        // Opens the "/web/web" route with the source as page_from and no toolbar.
        ARouter.getInstance().build("/web/web").withString("url", url)
            .withString("page_from", source)
            .withBoolean("tool_bar", false).
            navigation()
        val param = mutableMapOf<String, String>().apply {
            put("opt_type", "invite_user")
        }
        LogViewWriter.reportClick(source, "click", param)

        // The invite task is reported as a success as soon as the page opens.
        val inviteParam = mutableMapOf<String, String>().apply {
            put("result_type", "result_success")
            put("task_type", "invite_user")
        }
        LogViewWriter.reportClick(source, "task", inviteParam)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Passes true only if recharge was clicked before the dismiss.
        dismissCallback?.invoke(rechargeClicked)
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A cancel clears the recharge flag.
        rechargeClicked = false
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
