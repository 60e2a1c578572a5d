/*
 * Binds a looping banner carousel in which every adapter position maps back onto the banner list
 * by modulo, so the list repeats as the user scrolls. For each bound item, bindItem loads the
 * image, tints the status strip and top mask from the banner's hue, sets the download view, and
 * reports a browse event gated by the shared BannerProvider. A click opens the banner's deep link
 * when the network is up and reports a click whose module name depends on whether the subject is
 * already downloaded.
 */
package com.transsion.home.operate.adapter

import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.widget.R as WidgetR
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.moviedetailapi.bean.BannerData
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.provider.BannerProvider
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.widget.DownloadView
import com.transsion.baseui.util.DisplayUtil as DensityUtil
import report.EventTracker
import router.ARouterUtil
import toast.ToastFacade
import extensions.ViewUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * tabId and operateItem are written into every browse and click event this adapter reports.
 */
class BannerAdapter(
    private val banners: List<BannerData?>,
    private val tabId: Int,
    private val bannerProvider: BannerProvider,
    private val operateItem: OperateItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Looks up the item's five views once per inflated layout so rebinding a recycled holder needs
     * no further lookups.
     */
    class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.home_sub_pager_item_image)
        val titleView: TextView = view.findViewById(R.id.sub_operation_banner_title)
        val downloadView: DownloadView = view.findViewById(R.id.sub_operation_banner_download)
        val statusView: View = view.findViewById(R.id.home_sub_pager_items_status)
        val topMaskView: View = view.findViewById(R.id.home_sub_pager_items_top_mask)
    }

    // Practically endless so the banners can loop; positions are mapped back with modulo
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as BannerViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_sub_view_pager, parent, false)
        return BannerViewHolder(view)
    }

    fun bindItem(holder: BannerViewHolder, position: Int) {
        // With 3 banners, position 7 gives index 1; this index is also what the events report as
        // "sequence".
        val bannerPosition = position % banners.size
        val data = banners[bannerPosition]
        // The screen width is passed as both width and height, so a square image at screen width
        // is requested.
        val height = DensityUtil.getScreenWidth(holder.imageView.context)
        if (data?.builtIn == true) {
            // Built-in banners take their image from the app's assets
            CoroutineScope(Dispatchers.IO).launch {
                val path = data.image?.url
                path?.let {
                    val bitmap = holder.imageView.context?.assets?.open(it)?.use { stream ->
                        BitmapFactory.decodeStream(stream)
                    }
                    withContext(Dispatchers.Main) {
                        // Holders are recycled while the asset decodes, so the bitmap is applied
                        // only if this holder still shows the position it was loaded for;
                        // otherwise a slow load could overwrite a newer banner.
                        if (holder.adapterPosition == position) {
                            holder.imageView.setImageBitmap(bitmap)
                        }
                    }
                }

            }
        } else {
            ImageHelper.loadImage(
                context = holder.imageView.context,
                target = holder.imageView,
                url = data?.image?.url ?: "",
                width = height,
                height = height,
                thumbnail = data?.image?.thumbnail ?: ""
            )
        }


        // Gives the status view the status bar's height so the tinted strip sits behind it.
        holder.statusView.layoutParams.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()

        data?.image?.averageHueLight?.let {
            // Only values starting with "#" are parsed; any other value leaves the views' current
            // backgrounds unchanged.
            if (it.startsWith("#")) {
                holder.statusView.setBackgroundColor(Color.parseColor(it))
                holder.topMaskView.background =
                    buildGradientDrawable(it)
            }
        }
        holder.titleView.text = data?.content ?: ""
        bindDownloadState(data, holder.downloadView)
        // Called on every bind; trackBrowse itself decides through the provider whether an event
        // is sent.
        trackBrowse(data, bannerPosition)
        holder.imageView.setOnClickListener {
            data?.deepLink?.let { deepLink ->
                if (NetworkInfoUtil.isNetworkConnected()) {
                    // Extra query parameters, including the banner's ops value, are appended to
                    // the deep link before it is resolved to a route.
                    val url = ARouterUtil.getPathFromDeepLink(Uri.parse(deepLink + "&module_name=opt_banner_free&autoPlay=true&ops=" + data.ops))
                    // When the link maps to no route, no navigation happens, but the click is still
                    // reported below.
                    url?.let {
                        ARouter.getInstance().build(it).navigation()
                    }
                    // The downloaded state picks the click event's module name: "play_subject" if
                    // downloaded, otherwise "download_subject".
                    val ifMovieExist = DownloadManagerApi.getInstance().hasDownloaded(
                        data.subjectId,
                        null
                    )
                    trackClick(data, bannerPosition, if (ifMovieExist) "play_subject" else "download_subject")
                } else {
                    ToastFacade.show(WidgetR.string.no_network_toast)
                }

            }
        }
    }

    /**
     * For "#336699" the top color becomes "#ff336699" (opaque) and the bottom "#00336699" (fully
     * transparent), so the mask fades from the hue to clear.
     */
    private fun buildGradientDrawable(averageHueLight: String): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.colors = intArrayOf(
            Color.parseColor(averageHueLight.replace("#", "#ff")),
            Color.parseColor(averageHueLight.replace("#", "#00"))
        )
        gradientDrawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        return gradientDrawable

    }

    fun trackBrowse(bannerData: BannerData?, bannerPosition: Int) {
        // The event is sent only when addSeenId returns true for this subject id.
        if (!bannerProvider.addSeenId(bannerData?.subjectId)) return
        val params = HashMap<String, String>()
        params["event_type"] = "browse_banner"
        params["sequence"] = bannerPosition.toString()
        params["tabId"] = tabId.toString();
        bannerData?.let { OperateParamsMapper.putBannerParams(it, params) }
        OperateParamsMapper.putOperateItemParams(operateItem, params)
        EventTracker.reportBrowse(OperateTabFragment.getPageName(tabId), params)
    }

    /**
     * Carries the same parameters as the browse event plus module_name, and is sent on every click
     * that reaches it.
     */
    fun trackClick(bannerData: BannerData?, bannerPosition: Int, moduleName: String) {
        val params = HashMap<String, String>()
        params["event_type"] = "click_banner_poster"
        params["sequence"] = bannerPosition.toString()
        params["module_name"] = moduleName
        params["tabId"] = tabId.toString();
        bannerData?.let { OperateParamsMapper.putBannerParams(it, params) }
        OperateParamsMapper.putOperateItemParams(operateItem, params)
        EventTracker.reportClick(OperateTabFragment.getPageName(tabId), params)
    }

    /**
     * Shows the view in play mode only when the banner has a resource; a null banner or
     * hasResource false hides it, which also resets the visibility a recycled holder kept from an
     * earlier bind.
     */
    fun bindDownloadState(bannerData: BannerData?, downloadView: DownloadView) {
        if (bannerData?.hasResource == true) {
            ViewUtils.show(downloadView)
            downloadView.setShowPlayType()
        } else {
            ViewUtils.hide(downloadView);
        }
    }
}
