/*
 * Binds preference choices: each row shows the name, a cover image and a gradient tint, plus an
 * overlay when the item is selected. Built-in covers are read from the app's assets and decoded in
 * an IO coroutine. The coroutine's Job is kept in the icon's tag, so a later bind of the same view
 * can cancel it. Other covers load by URL through ImageHelper. The tint uses the dark or the light
 * average hue, depending on the feature gate.
 */
package com.transsion.home.prefer

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.prefer.data.PreferSelect
import app.episode.FeatureGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreferSelectAdapter(
    layoutResId: Int = R.layout.item_prefer_select_item,
    private val pageName: String
) :
    BaseQuickAdapter<PreferSelect, BaseViewHolder>(layoutResId) {

    /**
     * Expects a "#RRGGBB" string. For example, "#1A2B3C" gives opaque "#ff1A2B3C" twice and
     * transparent "#001A2B3C", so the tint is solid from the left edge to the middle and then
     * fades out to the right. Other formats can make Color.parseColor throw.
     */
    private fun createGradientBackground(color: String): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.colors = intArrayOf(
            Color.parseColor(color.replace("#", "#ff")),
            Color.parseColor(color.replace("#", "#ff")),
            Color.parseColor(color.replace("#", "#00"))
        )
        gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
        return gradientDrawable
    }

    override fun convert(holder: BaseViewHolder, item: PreferSelect) {
        val title = holder.getView<TextView>(R.id.sub_operation_filter_title)
        title.text = item.name ?: ""

        val icon = holder.getView<ImageView>(R.id.sub_operation_filter_icon)

        (icon.getTag(R.id.sub_operation_filter_icon) as? Job)?.cancel()
        if (item.buildIn) {
            // This scope is not tied to any lifecycle. The tag set below is the only handle for
            // cancelling the job.
            val job = CoroutineScope(Dispatchers.IO).launch {
                item.cover?.let { prefer ->
                    val data = prefer.url
                    data?.let {
                        val inputStream = icon.context?.assets?.open(data)

                        // 在IO线程中进行图片解码
                        val bitmap = inputStream?.use { BitmapFactory.decodeStream(it) }
                        withContext(Dispatchers.Main) {
                            icon.setImageBitmap(bitmap)
                        }
                    }
                }
            }
            icon.setTag(R.id.sub_operation_filter_icon, job)
        } else {
            // Remote covers are requested at 52 dp square, and the thumbnail URL is passed along.
            ImageHelper.loadImage(
                context,
                icon,
                item.cover?.url ?: "",
                width = SizeUtils.dp2px(52f),
                height = SizeUtils.dp2px(52f),
                thumbnail = item.cover.thumbnail ?: "",
            )
        }

        val colorTheme = if (FeatureGate.INSTANCE.isEnabled()) {
            item.cover.averageHueDark
        } else {
            item.cover.averageHueLight
        }
        // A hue without "#" leaves the foreground's existing background untouched.
        if (colorTheme.contains("#")) {
            holder.getView<View>(R.id.sub_operation_filter_foreground).background = createGradientBackground(colorTheme)
        }
        if (item.selected) {
            holder.getView<View>(R.id.sub_operation_filter_foreground_selected).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.sub_operation_filter_foreground_selected).visibility = View.GONE
        }
    }
}
