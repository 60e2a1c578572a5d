/*
 * Shows a list of ShareData entries as share targets, each a TextView with the entry's name and
 * its icon above it. onCreateViewHolder inflates adapter_share, and onBindViewHolder casts the
 * holder to ShareViewHolder and hands it to bindItem, which sets per-position margins, text, icon
 * and a click handler. The click handler reads the listener only when tapped, so
 * setOnItemClickListener can be called before or after items are bound.
 */
package com.transsion.user.action.share

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ScreenUtils
import com.transsion.baseui.util.ClickUtil
import com.transsion.user.action.R
import user.share.ShareData

class ShareAdapter(private val mDatas: List<ShareData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var listener: ShareListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ShareViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_share, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ShareViewHolder, position)
    }

    fun bindItem(holder: ShareViewHolder, position: Int) {
        // Margins are rewritten on every bind because a recycled view keeps whatever values its
        // previous position set; each branch below sets both start and end.
        val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
        // Spacing splits whatever screen width is left after 286dp into four gaps. For example, a
        // screen 1080px wide at density 3 gives (1080 - 858) / 4 = 55px. On screens narrower than
        // 286dp the result is negative.
        val margin = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(16 + 270f)) / 4
        // The first item gets a 16dp leading edge and the last item a 16dp trailing edge. With a
        // single item only the position 0 branch runs, because when takes the first match.
        when (position) {
            0 -> {
                params.marginStart = SizeUtils.dp2px(16f)
                params.marginEnd = margin
            }

            itemCount - 1 -> {
                params.marginStart = 0
                params.marginEnd = SizeUtils.dp2px(16f)
            }

            else -> {
                params.marginStart = 0
                params.marginEnd = margin
            }
        }

        val item: ShareData = mDatas[position]
        holder.textView.text = item.shareName
        // The icon resource goes in the top slot, above the name, and 0 leaves the other three
        // sides empty.
        holder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            item.shareIconId,
            0,
            0
        )
        // A tap is dropped when ClickUtil reports another tap on the same view within 2000ms.
        // Otherwise the item captured at bind time is passed to the listener, if one is set.
        holder.itemView.setOnClickListener { view: View? ->
            if (ClickUtil.isFastClick(
                    view.hashCode(),
                    2000L
                )
            ) {
                return@setOnClickListener
            }
            listener?.onItemClick(item)
        }
    }

    fun setOnItemClickListener(onItemClickListener: ShareListener) {
        this.listener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return mDatas.size
    }

    class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.tv_share)
    }
}
