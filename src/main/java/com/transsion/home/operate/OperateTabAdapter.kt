/*
 * Shows a tab's mixed list of operate items, one item provider per type key, with each registered
 * key recorded in supportedTypes. setList first drops items whose type has no provider and filter
 * items without genres. getItemType then turns each item's type string into an OperateItemType
 * ordinal, swayed by banner style, the stored grid setting and tabType 2. Each attached row
 * reports its position to onPositionScroll.
 */
package com.transsion.home.operate

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.home.operate.data.OperateItem
import com.transsion.home.operate.enum_.OperateItemType
import com.transsion.home.operate.provider.AppointmentProvider
import com.transsion.home.operate.provider.BannerProvider
import com.transsion.home.operate.provider.FeedsGridProvider
import com.transsion.home.operate.provider.MovieRankProvider
import com.transsion.home.operate.provider.OperateBannerProvider
import com.transsion.home.operate.provider.OperateFeedsProvider
import com.transsion.home.operate.provider.OperateFilterProvider
import com.transsion.home.operate.provider.RankListProvider
import com.transsion.home.operate.provider.TrendingTitleProvider
import com.transsion.home.utils.HomeMMKV
import kotlinx.coroutines.Job
import adapter.module.LoadMoreHelperFactory
import logging.Logger2 as Logger

class OperateTabAdapter(
    typeList: List<OperateItem>,
    onAppointmentCLick: ((Boolean) -> Unit) -> Unit,
    fragment: BaseFragment<*>,
    private val tabType: Int,
    private val onPositionScroll: (Int) -> Unit,
) : BaseProviderMultiAdapter<OperateItem>(typeList.toMutableList()), LoadMoreHelperFactory {

    /**
     * Raw type strings accepted by setList; it also holds the HORIZONTAL_BANNER and SUBJECT_GRID
     * keys, so items sent with those strings pass too.
     */
    private val supportedTypes = mutableListOf<String>()

    /**
     * Read once at construction from a key suffixed with tabType; with nothing stored it is true
     * only for tabType 2, so SUBJECT items there take the grid type.
     */
    private val gridFeeds = HomeMMKV.getMMKV().getBoolean("trending_operation_grid_feeds" + tabType, tabType == 2)

    init {
        // Registering through this helper keeps supportedTypes in step with the providers actually
        // added.
        fun addProvider(key: String, provider: BaseItemProvider<OperateItem>) {
            supportedTypes.add(key)
            addItemProvider(provider)
        }

        // Both banner providers are added as observers of the fragment's lifecycle.
        val bannerProvider = BannerProvider(tabType, fragment).also { fragment.lifecycle.addObserver(it) }
        val horizationBannerProvider = OperateBannerProvider(tabType, fragment).also { fragment.lifecycle.addObserver(it) }
        addProvider(OperateItemType.HORIZONTAL_BANNER.value, horizationBannerProvider)
        addProvider(OperateItemType.BANNER.value, bannerProvider)
        addProvider(OperateItemType.FILTER.value, OperateFilterProvider(tabType))
        addProvider(OperateItemType.APPOINTMENT_LIST.value, AppointmentProvider(onAppointmentCLick, tabType))
        addProvider(OperateItemType.SUBJECT.value, OperateFeedsProvider(tabType))
        addProvider(OperateItemType.SUBJECT_GRID.value, FeedsGridProvider(tabType))
        addProvider(OperateItemType.OP_SUBJECTS_MOVIE.value, MovieRankProvider(tabType))
        addProvider(OperateItemType.FEEDS_TITLE.value, TrendingTitleProvider())
        addProvider(OperateItemType.RANKING_LIST.value, RankListProvider(tabType, fragment))
    }

    override fun getItemType(data: List<OperateItem>, position: Int): Int {
        val item = data[position]
        val type = OperateItemType.fromString(item.type.orEmpty())
        return when(type) {
            OperateItemType.BANNER -> {
                // A BANNER item whose banner style is "HORIZONTAL" gets the horizontal banner
                // type; any other or missing style keeps BANNER.
                val isHorzation = item.banner?.style == "HORIZONTAL"
                if (isHorzation) OperateItemType.HORIZONTAL_BANNER.ordinal else OperateItemType.BANNER.ordinal
            }
            OperateItemType.SUBJECT -> if (gridFeeds) OperateItemType.SUBJECT_GRID.ordinal else OperateItemType.SUBJECT.ordinal
            // On tabType 2, movie subject items use the horizontal banner type instead of their
            // own.
            OperateItemType.OP_SUBJECTS_MOVIE -> if (tabType == 2) OperateItemType.HORIZONTAL_BANNER.ordinal else OperateItemType.OP_SUBJECTS_MOVIE.ordinal
            // A type string fromString does not recognise falls back to the plain SUBJECT type,
            // even when gridFeeds is on.
            null -> OperateItemType.SUBJECT.ordinal
            else -> type.ordinal
        }
    }

    fun isGridFeeds(): Boolean {
        return gridFeeds
    }

    override fun setList(list: Collection<OperateItem>?) {
        // Removals go to a copy so the loop over the incoming list is not disturbed; a null list
        // becomes empty.
        val filterList = mutableListOf<OperateItem>().apply { addAll(list ?: arrayListOf()) }
        list?.forEach {
            if (!supportedTypes.contains(it.type)) {
                filterList.remove(it)
                Logger.log("Operate Adapter", "remove unSupport operate ${it.type}")
            }
            if (it.type == OperateItemType.FILTER.value && it.genreList.isNullOrEmpty()) {
                filterList.remove(it)
                Logger.log("Operate Adapter", "remove unSupport filter ${it.opId}")
            }
        }
        super.setList(filterList)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // bindingAdapterPosition can be -1 when the holder is no longer bound to this adapter.
        onPositionScroll.invoke(holder.bindingAdapterPosition)
    }

    private var job: Job? = null
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        job?.cancel()
    }

}
