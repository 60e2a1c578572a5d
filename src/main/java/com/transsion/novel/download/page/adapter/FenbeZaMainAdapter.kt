/*
 * Routes download-page items to six row providers by the ordinal of each item's type and keeps a
 * running count of selected rows. The downloading, downloaded and comic providers get a callback
 * that moves the count by one and passes it to the host fragment. selectAll recounts from scratch
 * and sends checkbox-only refreshes for the rows it changes.
 */
package com.transsion.novel.download.page.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.novel.download.page.FenbeZaFragment
import com.transsion.novel.download.page.FenbeZaSeriesFragment
import downloaditem.AdapterDownloadItem

class FenbeZaMainAdapter(private val baseFragment: BaseFragment<*>) :
    BaseProviderMultiAdapter<AdapterDownloadItem>(null) {

    // selected item count in main page
    var selectedCount = 0
        private set

    init {
        // Only a FenbeZaFragment host reloads; under any other host expanding does nothing.
        val onExpand: () -> Unit = { (baseFragment as? FenbeZaFragment)?.reload() ?: Unit }
        // A host of neither fragment type still has the count changed but is not told of it.
        val onSelectChanged: (Boolean) -> Unit = { isSelected: Boolean ->
            if (isSelected) {
                selectedCount++
            } else {
                selectedCount--
            }

            (baseFragment as? FenbeZaFragment)?.updateSelection(selectedCount)
                ?: (baseFragment as? FenbeZaSeriesFragment)?.onSelectionChanged(selectedCount)
        }

        addItemProvider(TitleItemProvider())
        addItemProvider(EmptyItemProvider())
        addItemProvider(DownloadingProvider(onSelectChanged))
        addItemProvider(DownloadedItemProvider(onSelectChanged))
        addItemProvider(ExpandItemProvider(onExpand))
        addItemProvider(ComicItemProvider(onSelectChanged))
    }

    /**
     * The ordinal must equal a provider's itemViewType, e.g. COMIC_LIST rows go to
     * ComicItemProvider.
     */
    override fun getItemType(data: List<AdapterDownloadItem>, position: Int): Int {
        return data[position].type.ordinal
    }

    fun lazyLoadFragment() {
        this.baseFragment.lazyLoadData()
    }

    /**
     * Resets only the counter, leaving item flags and the host untouched.
     */
    fun clearSelectedCount() {
        this.selectedCount = 0
    }

    /**
     * Rows with no download or novel data are skipped and never counted, and every other row
     * counts when selecting. For example, three data rows with one already ticked give a count of
     * 3 and two change notifications. The host is not told of the result.
     */
    fun selectAll(select: Boolean) {
        selectedCount = 0

        data.forEachIndexed { index, adapterDownloadItem ->
            if (adapterDownloadItem.downloadList == null
                && adapterDownloadItem.novelList == null
                && adapterDownloadItem.novelBean == null
                && adapterDownloadItem.downloadBean == null
            ) {
                return@forEachIndexed
            }

            if (adapterDownloadItem.isSelected != select) {
                adapterDownloadItem.isSelected = select
                // For comic rows, the payload routes to ComicItemProvider's payload convert, which
                // redraws only the checkbox.
                notifyItemChanged(index, select)
            }

            if (select) {
                selectedCount++
            }
        }
    }

    /**
     * Only a FenbeZaFragment host is told of the new count.
     */
    fun unselectOne() {
        // Item flags are not changed here.
        selectedCount--
        (baseFragment as? FenbeZaFragment)?.updateSelection(selectedCount)
    }
}
