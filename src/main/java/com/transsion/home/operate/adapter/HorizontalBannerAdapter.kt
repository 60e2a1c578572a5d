/*
 * Drives a looping horizontal banner by mapping an unbounded adapter position onto the banners
 * list, then binding each item's cover and title and reporting clicks. Built-in covers are read
 * from app assets on an IO coroutine and set on the main thread, while other covers go through
 * ImageHelper at a square imageSize. A click opens the novel detail, then passes the list index to
 * reportTopPickClick, which sends a tracking event under the tab's page name.
 */
package com.transsion.home.operate.adapter

import report.EventTracker
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.enum_.OptItemType
import com.transsion.home.operate.OperateTabFragment
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.data.OperateItem
import com.transsion.moviedetailapi.bean.Subject
import com.galviza.downloader.widget.DownloadView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HorizontalBannerAdapter(
    val banners: List<Subject>,
    val tabId: Int,
    val operateItem: OperateItem,
    val imageSize: Int,
    val itemHeight: Int
) : RecyclerView.Adapter<HorizontalBannerAdapter.BannerViewHolder>() {

    /**
     * Looks up the cover, download and title views once per inflated item so binding can reuse
     * them.
     */
    class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.home_sub_pager_item_image)

        val downloadView: DownloadView =
            itemView.findViewById(R.id.sub_operation_banner_download)
        val titleView: TextView =
            itemView.findViewById(R.id.sub_operation_banner_title)
    }

    // Effectively endless so the banner can loop
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_sub_horizontal_view_pager,
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        val context = holder.image.context
        // Wraps the huge position back into the list, e.g. three banners and position 7 give index
        // 1; banners must not be empty, or the modulo divides by zero.
        val pos = position % banners.size
        // Each element is expected to be a NovelSubject, since builtIn is read from that type.
        val banner = banners[pos] as NovelSubject?
        holder.image.layoutParams.height = this@HorizontalBannerAdapter.itemHeight
        if (banner != null && banner.builtIn) {
            // 内置内容
            CoroutineScope(Dispatchers.IO).launch {
                banner.cover?.url?.let {
                    val stream = holder.image.context?.assets?.open(it)
                    val bitmap = stream?.use { s -> BitmapFactory.decodeStream(s) }
                    withContext(Dispatchers.Main) {
                        // The asset decode runs off the main thread, so the holder may have been
                        // rebound to another position by now; this check stops a stale bitmap from
                        // replacing the newer one.
                        if (holder.adapterPosition == position) {
                            holder.image.setImageBitmap(bitmap)
                        }
                    }
                }
            }
        } else {
            // A null banner still goes through loadImage with empty url and thumbnail, so the
            // recycled view is not left showing an earlier cover.
            val url = banner?.cover?.url ?: ""
            ImageHelper.loadImage(
                context = context,
                target = holder.image,
                url = url,
                width = imageSize,
                height = imageSize,
                thumbnail = banner?.cover?.thumbnail ?: ""
            )
        }

        holder.titleView.text = banner?.title ?: ""
        holder.itemView.setOnClickListener {
            val subject = banner as Subject
            openNovelDetail(subject, "opt_comic_banner")
            // The reported sequence is the list index, as in the browse events.
            reportTopPickClick(subject, pos)
        }

    }

    /**
     * Sends a top-pick click event with the sequence and tab id; novel-specific fields are added
     * only when the subject is a NovelSubject.
     */
    fun reportTopPickClick(
        banner: Subject, sequence: Int
    ) {
        val map = HashMap<String, String>()
        map["event_type"] = "click_top_pick_item"
        map["ope_type"] = OptItemType.TOP_PICK.value
        map["item_type"] = "OPT"
        map["sequence"] = sequence.toString()
        map["tabId"] = tabId.toString()
        if (banner is NovelSubject) {
            OperateParamsMapper.putNovelParams(banner, map)
        }
        EventTracker.track(
            OperateTabFragment.getPageName(tabId), map
        )
    }


}
