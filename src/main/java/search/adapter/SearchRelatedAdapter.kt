/*
 * Multi-type list of related search collections. Three item providers are registered, and each
 * entity's type field chooses the view type used for its row.
 */
package search.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.search.adapter.provider.StaffValuesProvider
import com.transsion.search.adapter.provider.TitleValuesProvider
import com.transsion.search.adapter.provider.VerticalRankValuesProvider
import com.transsion.search.bean.SearchValuesRelatedCollectionEntity

class SearchRelatedAdapter() :
    BaseProviderMultiAdapter<SearchValuesRelatedCollectionEntity>() {

    var keyword: String = ""

    init {
        addItemProvider(TitleValuesProvider())
        addItemProvider(VerticalRankValuesProvider())
        addItemProvider(StaffValuesProvider())
    }

    override fun getItemType(
        data: List<SearchValuesRelatedCollectionEntity>,
        position: Int
    ): Int {
        // Types 0, 1 and 2 pass straight through, and any other value falls back to 0, so every
        // row still gets a view type.
        return when (data[position].type) {
            0 -> 0
            1 -> 1
            2 -> 2
            else -> 0
        }
    }
}
