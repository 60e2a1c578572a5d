/*
 * Linear list adapter pairing LinearItemProvider (type 1) with AdProvider (type 2). getItemType
 * picks 2 only when an item carries tAdNativeInfo. Each row attached to the window is reported to
 * the optional scroll helper with its adapter position.
 */
package belnodex.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.commercialization.belnodex.ItemInfo
import adapter.module.LoadMoreHelperFactory
import scroll.ListScrollHelper

class LinearMultiAdapter(private val scrollHelper: ListScrollHelper?) : BaseProviderMultiAdapter<ItemInfo>(), LoadMoreHelperFactory {

    init {
        addItemProvider(LinearItemProvider())
        addItemProvider(AdProvider())
    }

    override fun getItemType(data: List<ItemInfo>, position: Int): Int {
        // Items carrying native ad info are shown by the ad provider
        return if (data[position].tAdNativeInfo == null){
            1
        }else{
            2
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // The layout manager of the attached RecyclerView must be a LinearLayoutManager, or the
        // cast throws. A null scrollHelper skips the report.
        scrollHelper?.onItemAttached(recyclerView.layoutManager as LinearLayoutManager, holder.bindingAdapterPosition, true)
    }
}
