/*
 * Binds short TV banner items to cover, caption and play-icon views, loading built-in covers from
 * app assets in a coroutine and the rest through ImageHelper. Pending asset loads are tracked per
 * view holder, so a rebind cancels the earlier load before starting a new one. updateItems
 * replaces the whole list and redraws every row.
 */
package com.transsion.postdetail.shorttv.adapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.transsion.baseui.image.ImageHelper
import com.transsion.moviedetailapi.bean.BannerData
import com.transsion.postdetail.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ShortTVBannerAdapter : RecyclerView.Adapter<ShortTvTagViewHolder>() {

    val items: MutableList<BannerData?> = ArrayList()
    private var clickListener: ((View, Int, BannerData) -> Unit)? = null
    /**
     * Maps each holder to its latest asset-decoding job; an entry is only replaced or removed on
     * the next bind of the same holder.
     */
    private val coverJobs = HashMap<ShortTvTagViewHolder, Job>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShortTvTagViewHolder {
        val binding = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_short_tv_banner, parent, false)
        return ShortTvTagViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ShortTvTagViewHolder, position: Int) {
        val dataBean = items[position]
        // Cancels the previous decode for this recycled holder so a stale bitmap cannot overwrite
        // the new item's cover.
        coverJobs.remove(holder)?.cancel()
        holder.itemView.setOnClickListener { view ->
            dataBean?.let {
                // position is captured at bind time, and null items ignore clicks.
                clickListener?.invoke(view, position, it)
            }
        }
        if(dataBean != null && dataBean.builtIn){
            // 内置图片从 assets 中读取
            coverJobs[holder] = CoroutineScope(Dispatchers.Main).launch {
                 flow<Bitmap?> {
                    // With no image URL the flow emits nothing and the cover keeps its current
                    // bitmap.
                    dataBean.image?.url?.let {
                        val inputStream = holder.viewBinding.ivCover.context?.assets?.open(it)
                        // Opening and decoding run on IO because of flowOn; a stream BitmapFactory
                        // cannot decode yields null, which clears the cover.
                        emit(inputStream?.use { stream -> BitmapFactory.decodeStream(stream) })
                    }
                }.flowOn(Dispatchers.IO).catch {
                    // 读取失败时不处理
                }.collect{
                    holder.viewBinding.ivCover.setImageBitmap(it)
                }
            }
        }else {
            ImageHelper.loadImage(
                holder.itemView.context, holder.viewBinding.ivCover,
                dataBean?.image?.url ?: "",
                com.tn.lib.widget.R.color.module_04,
                thumbnail = dataBean?.image?.thumbnail ?: "",
            )
        }
        holder.viewBinding.tvContent.text = dataBean?.content
        holder.viewBinding.ivPlay.visibility = if(dataBean?.hasResource == true) View.VISIBLE else View.GONE

    }

    fun updateItems(newItems: List<BannerData?>) {
        items.clear()

        items.addAll(newItems)

        notifyDataSetChanged()

    }

    fun setOnItemClickListener(listener: (View, Int, BannerData) -> Unit) {
        this.clickListener = listener
    }
}
