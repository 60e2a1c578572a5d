/*
 * Renders one AdPlans entry into the layout named by the ViewBinder and reports it through
 * AdReporter. bindNativeView fills whichever of the title, icon and media views the layout has,
 * sets a click reporter and reports one display. destroy empties the frame.
 */
package com.transsion.wrapperad.non

import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.tornetra.mediation.ad.ViewBinder
import com.transsion.wrapperad.AdReporter
import com.transsion.wrapperad.R

/**
 * A house native ad in the scene's native layout: the advertiser as title, the avatar as icon and
 * the first downloaded image as media.
 */
class NonNativeView(context: Context) : FrameLayout(context) {

    fun bindNativeView(
        sceneId: String?,
        sceneConfig: JsonObject?,
        plans: AdPlans?,
        viewBinder: ViewBinder?,
        withIconView: Boolean,
        withTitle: Boolean
    ) {
        // Cleared first so that a rebind which returns early below leaves the frame empty instead
        // of showing the previous plan.
        removeAllViews()
        // With no plan, no binder or a layout id of 0, nothing is inflated and nothing is
        // reported.
        if (plans == null || viewBinder == null || viewBinder.layoutId == 0) return
        // Inflated against this frame but not attached, so the frame supplies the layout params;
        // the content is added only after every view is filled.
        val content = LayoutInflater.from(context).inflate(viewBinder.layoutId, this, false)
        content.findViewById<TextView>(R.id.native_ad_title)?.apply {
            // Falls back to the plan's name when it has no advertiser name.
            text = plans.advertiserName ?: plans.name
            visibility = if (withTitle) VISIBLE else GONE
        }
        content.findViewById<ImageView>(R.id.native_ad_icon)?.apply {
            // A null avatar path leaves the layout's own image in place.
            plans.advertiserAvatarPath?.let { setImageBitmap(BitmapFactory.decodeFile(it)) }
            visibility = if (withIconView) VISIBLE else GONE
        }
        // Only the first material that has an image path is shown; later materials are ignored.
        content.findViewById<ImageView>(R.id.native_ad_media)?.let { media ->
            plans.adMaterialList?.firstNotNullOfOrNull { it.image?.path }?.let { media.setImageBitmap(BitmapFactory.decodeFile(it)) }
        }
        content.setOnClickListener { AdReporter.INSTANCE.reportClick(sceneId, plans.id, NON_AD_SOURCE, plans.id) }
        addView(content)
        // Reported after the content is attached, and only on the path that reached addView.
        AdReporter.INSTANCE.reportDisplay(sceneId, plans.id, NON_AD_SOURCE, plans.id)
    }

    fun destroy() {
        removeAllViews()
    }
}
