/*
 * Shows a centered prompt that offers to watch an ad or to share, and reports which choice the
 * user made. Button taps go to the caller through clickCallback, with a type value from
 * DownloadInterceptManager. Share and back also dismiss the dialog, while watch-ad leaves it open
 * so the caller can switch between showLoading and hideLoading. The reported flag lets only the
 * first click event through for each view, and onDestroyView sends "others" only if no button
 * fired. Views are bound in onViewCreated, so showLoading and hideLoading do nothing before that.
 */
package com.galviza.downloader.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation
import com.tn.lib.widget.R.mipmap
import com.transsion.advertising.AdLog
import com.transsion.advertising.remote.DownloadMotivationalRemoteConfig
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.galviza.downloader.R
import com.galviza.downloader.manager.DownloadInterceptManager
import downloader.view.AdWatchBinding

class DownloadInterceptDialog : BaseDialog(R.layout.dialog_download_intercept) {

    private var binding: AdWatchBinding? = null
    private var clickCallback: ((Any?) -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    // 防重复上报标识
    private var reported = false

    companion object {
        fun newInstance() =
            DownloadInterceptDialog()
    }

    private fun bindViews(rootView: View) {
        binding = AdWatchBinding.bind(rootView)

        // Watch-ad does not dismiss, so the dialog stays up while the caller loads the ad.
        binding?.btnTop?.setOnClickListener {
            clickCallback?.invoke(DownloadInterceptManager.watchAdType())
            // "type":"watch_ad","share","back","others"
            val map = mutableMapOf<String, Any>()
            map["type"] = "watch_ad"
            reportClick(map)
            // Set after reportClick, so the first tap is reported and any later tap on any button
            // is dropped.
            reported = true
        }

        binding?.btnBottom?.setOnClickListener {
            clickCallback?.invoke(DownloadInterceptManager.shareType())
            val map = mutableMapOf<String, Any>()
            map["type"] = "share"
            reportClick(map)
            reported = true
            dismissAllowingStateLoss()
        }

        binding?.ivBack?.setOnClickListener {
            val map = mutableMapOf<String, Any>()
            map["type"] = "back"
            reportClick(map)
            reported = true
            dismissAllowingStateLoss()
        }

    }

    /**
     * Sends nothing once a click has been reported for this view. For example, tapping watch-ad
     * twice sends one event, and the later onDestroyView sends no "others" event.
     */
    fun reportClick(map: Map<String, Any>) {
        if (reported) return
        LogViewWriter.reportClick("download_intercept", "click", map)
    }

    fun showLoading() {
        binding?.run {
            tvAdWatchAVideo.isVisible = false
            ivAdIcon.isVisible = false
            ivAdLoading.isVisible = true
            ivAdLoading.run {
                val transformation = CenterInside()
                // Loads through the application context and applies CenterInside to both still and
                // GIF frames, so an animated image keeps the same fit.
                Glide.with(Utils.getApp())
                    .load(mipmap.loading_1_whit)
                    .optionalTransform(transformation)
                    .optionalTransform(GifDrawable::class.java, GifDrawableTransformation(transformation))
                    .into(this)
            }
        }
    }

    fun hideLoading() {
        binding?.run {
            tvAdWatchAVideo.isVisible = true
            ivAdIcon.isVisible = true
            ivAdLoading.isVisible = false
        }
    }

    /**
     * 设置按钮点击回调
     */
    fun setClickCallback(call: (Any?) -> Unit) {
        clickCallback = call
    }

    /**
     * 设置消失回调
     */
    fun setDismissCallback(call: () -> Unit) {
        dismissCallback = call
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the style that onCreateDialog reads as theme, so this must run before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.center_DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context: Context = requireContext()
        val dialog: Dialog = AppCompatDialog(context, theme)
        dialog.window?.run {
            setGravity(Gravity.CENTER)
            setDimAmount(0.5f)
            val params: WindowManager.LayoutParams = this.attributes ?: WindowManager.LayoutParams()
            // Uses the full screen width, and with a null window background only the layout's own
            // background shows.
            params.width = DisplayUtil.getScreenWidth(context)
            setBackgroundDrawable(null)
            attributes = params
        }
        // Back presses and outside taps do not close it, so inside the dialog only the share and
        // back buttons dismiss it.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val map = mutableMapOf<String, Any>()
        map["type"] = "others"
        reportClick(map)
        // Reset so that a later view, if the dialog is shown again, can report once more.
        reported = false
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        AdLog.logError(
            "onDismiss -- 弹窗消失了",
            DownloadMotivationalRemoteConfig.INSTANCE.shortTag
        )
        // Runs on every dismissal, whether it comes from a button or from the caller.
        dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        val map = mutableMapOf<String, Any>()
        // Sends a browse event with an empty map each time show is called.
        LogViewWriter.reportShow("download_intercept", "browse", map)
    }

}
