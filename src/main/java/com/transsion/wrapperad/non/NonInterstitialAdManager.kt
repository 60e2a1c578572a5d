package com.transsion.wrapperad.non

import android.app.Dialog
import android.graphics.BitmapFactory
import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.ActivityUtils
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.middle.WrapperAdListener

/** The house-ad source code reported for house ads (TorneTra ads report their own). */
internal const val NON_AD_SOURCE = 0

/**
 * A house ad full screen on the top activity: the plan's first downloaded image, closed by a tap.
 * Null when there is no activity to show it on.
 */
internal fun showNonFullScreenAd(plans: AdPlans, sceneId: String?, onClosed: () -> Unit): Dialog? {
    val activity = ActivityUtils.getTopActivity() ?: return null
    val image = ImageView(activity).apply {
        scaleType = ImageView.ScaleType.FIT_CENTER
        plans.adMaterialList?.firstNotNullOfOrNull { it.image?.path }?.let { setImageBitmap(BitmapFactory.decodeFile(it)) }
    }
    val shownAt = System.currentTimeMillis()
    val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    dialog.setContentView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
    image.setOnClickListener { dialog.dismiss() }
    dialog.setOnDismissListener {
        AdReporter.INSTANCE.reportShowTime(sceneId, plans.id, System.currentTimeMillis() - shownAt, plans.id)
        onClosed()
    }
    dialog.show()
    AdReporter.INSTANCE.reportDisplay(sceneId, plans.id, NON_AD_SOURCE, plans.id)
    return dialog
}

/**
 * House-ad interstitials: a plan is ready once its materials are on disk (AdPlansTransform picks
 * only such plans); showing it reports onShow and, when the user closes it, onClosed.
 */
class NonInterstitialAdManager private constructor() {

    companion object {
        @get:JvmName("instance")
        val instance: NonInterstitialAdManager by lazy { NonInterstitialAdManager() }
    }

    private var listener: WrapperAdListener? = null
    private var dialog: Dialog? = null

    fun setListener(listener: WrapperAdListener?): NonInterstitialAdManager {
        this.listener = listener
        return this
    }

    fun loadAd(plans: AdPlans) {
        if (AdPlansTransform.isAdResourceDownloaded(plans)) listener?.onLoad()
        else listener?.onError(TAdErrorCode(2024, "house ad not downloaded"))
    }

    fun showAd(plans: AdPlans, sceneId: String?) {
        dialog = showNonFullScreenAd(plans, sceneId) { dialog = null; listener?.onClosed(NON_AD_SOURCE) }
        if (dialog == null) listener?.onShowError(TAdErrorCode(2025, "no activity")) else listener?.onShow(NON_AD_SOURCE)
    }

    fun release() {
        dialog?.dismiss()
        listener = null
    }
}
