/*
 * Binds genre filter tiles in a list and reports browse and click events for them. convert casts
 * each row to FilterItem, and bindFilterItem fills either a regular tile (name, icon from app
 * assets or the network, tinted gradient foreground) or the "all" tile with fixed text, color and
 * background. Every bind sets a click listener that goes through the companion onFilterClick,
 * which opens the item's deep link and reports a click. Every bind also reports a browse event.
 * Asset icon loads keep their coroutine Job in the icon view's tag, so a recycled view cancels the
 * earlier load.
 */
package com.transsion.home.operate.adapter

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.enum_.OptItemType
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.data.FilterItem
import com.transsion.home.operate.data.OperateItem
import app.episode.FeatureGate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import router.ARouterUtil
import report.EventTracker
import extensions.ViewUtils
import java.util.Locale

class OperateFilterAdapter constructor(
    @LayoutRes resId: Int = R.layout.item_sub_operation_filter_item,
    val tabId: Int?,
    val operateItem: OperateItem,
) :
    BaseQuickAdapter<Any, BaseViewHolder>(resId, null) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        // Every row must be a FilterItem, since any other type fails this cast.
        bindFilterItem(helper, item as FilterItem)
    }

    fun bindFilterItem(helper: BaseViewHolder, item: FilterItem) {
        val title = helper.getView<TextView>(R.id.sub_operation_filter_title)
        if (!item.isAll) {
            title.text = item.name ?: ""
            title.setTextColor(ColorUtils.getColor(com.tn.lib.widget.R.color.white))
            ViewUtils.hide(helper.getView<View>(R.id.sub_operation_filter_add_icon))
            val pic = helper.getView<ImageView>(R.id.sub_operation_filter_icon)
            (pic.getTag(R.id.sub_operation_filter_icon) as? Job)?.cancel()
            if (item.builtIn) {
                // Built-in items ship their icon in the app assets
                val job = CoroutineScope(Dispatchers.IO).launch {
                    item.cover?.url?.let {
                        val bitmap = pic.context?.assets?.open(
                            it
                        )?.use { stream -> BitmapFactory.decodeStream(stream) }
                        // The bitmap is applied on the main thread. If decoding fails,
                        // decodeStream gives null and the icon is cleared.
                        withContext(Dispatchers.Main) {
                            pic.setImageBitmap(bitmap)
                        }
                    }
                }
                // The job is stored so the next bind of this view can cancel it at the top of this
                // branch.
                pic.setTag(R.id.sub_operation_filter_icon, job)
            } else {
                // Remote icons load at 52dp width, and a missing url or thumbnail is passed as an
                // empty string.
                ImageHelper.loadImage(
                    context,
                    pic,
                    item.cover?.url ?: "",
                    width = SizeUtils.dp2px(52f),
                    thumbnail = item.cover?.thumbnail ?: ""
                )
            }
            val foreground = helper.getView<View>(R.id.sub_operation_filter_foreground)
            // When FeatureGate is enabled the dark average hue is used, and otherwise the light
            // one.
            val colorStr = if (FeatureGate.INSTANCE.isEnabled()) {
                item.cover?.averageHueDark
            } else {
                item.cover?.averageHueLight
            }
            // Only a value starting with "#" builds a gradient. Otherwise the foreground keeps
            // whatever background this view already had.
            if (colorStr?.startsWith("#") == true) {
                foreground.background = buildGradientBackground(colorStr)
            }
        } else {
            title.text = context.getString(R.string.all)
            title.setTextColor(Color.parseColor("#07B84E"))
            ViewUtils.show(helper.getView<View>(R.id.sub_operation_filter_add_icon))
            val foreground = ContextCompat.getDrawable(context, R.drawable.bg_home_filter_all)
            helper.getView<View>(R.id.sub_operation_filter_foreground).background = foreground
        }
        helper.itemView.setOnClickListener {
            onFilterClick(item, this)
        }
        // The sequence is the item's first match in data, or -1 if it is not there, and it is
        // reported again on each rebind.
        trackBrowse(item, data.indexOf(item))
    }

    /**
     * Expects "#RRGGBB". Swapping "#" for "#ff" or "#00" adds an alpha byte, so "#336699" gives
     * opaque 0xff336699 at the start and middle and transparent 0x00336699 at the end.
     */
    fun buildGradientBackground(hexColor: String): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            colors = intArrayOf(
                Color.parseColor(hexColor.replace("#", "#ff")),
                Color.parseColor(hexColor.replace("#", "#ff")),
                Color.parseColor(hexColor.replace("#", "#00"))
            )
            // In right-to-left locales the gradient is flipped, so the opaque side stays at the
            // start edge.
            val direction: GradientDrawable.Orientation =
                if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
                    GradientDrawable.Orientation.RIGHT_LEFT
                } else {
                    GradientDrawable.Orientation.LEFT_RIGHT
                }
            orientation = direction
        }
    }

    companion object {
        /**
         * An empty or null link does nothing. A link that ARouterUtil cannot map to a path still
         * reports the click but does not navigate.
         */
        fun onFilterClick(item: FilterItem, adapter: OperateFilterAdapter) {
            if (!TextUtils.isEmpty(item.link)) {
                ARouterUtil.getPathFromDeepLink(Uri.parse(item.link))?.let {
                    ARouter.getInstance().build(it).navigation()
                }
                adapter.trackClick(
                    item,
                    adapter.data.indexOf(item)
                )
            }
        }
    }

    /**
     * A null tabId is sent as the text "null", and the page name then falls back to tab 1.
     */
    fun trackBrowse(item: FilterItem?, index: Int) {
        val params = HashMap<String, String>()
        params["event_type"] = "browse_genres"
        params["title"] = item?.name ?: ""
        params["sequence"] = index.toString()
        params["tabId"] = tabId.toString()
        params["ope_type"] = OptItemType.GENRES.value
        params["tabId"] = tabId.toString()
        EventTracker.reportBrowse(
            OperateTabFragment.getPageName(tabId ?: 1),
            params
        )
    }

    /**
     * Builds the same kind of parameters as trackBrowse, with event type click_genres, and reports
     * them as a click.
     */
    fun trackClick(item: FilterItem?, index: Int) {
        val params = HashMap<String, String>()
        params["event_type"] = "click_genres"
        params["title"] = item?.name ?: ""
        params["sequence"] = index.toString()
        params["ope_type"] = OptItemType.GENRES.value
        params["tabId"] = tabId.toString()
        EventTracker.reportClick(
            OperateTabFragment.getPageName(tabId ?: 1),
            params
        )
    }
}
