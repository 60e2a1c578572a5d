/*
 * Same two-provider subject list as SearchSubjectAdapter, but it starts from a data list supplied
 * by the caller.
 */
package search.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.search.adapter.provider.SearchSubjectProvider
import com.transsion.search.adapter.provider.SearchWorkProvider
import com.transsion.search.bean.SearchSubject
import adapter.module.LoadMoreHelperFactory

class SearchSubjectListAdapter(
    datas: MutableList<SearchSubject>
) :
    BaseProviderMultiAdapter<SearchSubject>(datas),
    LoadMoreHelperFactory {

    companion object {
        /**
         * The keyword lives in the companion object, so setting it from any instance changes it
         * for all of them.
         */
        var keyword: String = ""
    }

    init {
        addItemProvider(SearchWorkProvider())
        addItemProvider(SearchSubjectProvider())
    }

    override fun getItemType(data: List<SearchSubject>, position: Int): Int {
        return data[position].getViewType()
    }
}
