/*
 * Multi-type list of subject search results. It registers work and subject providers, and each
 * item's own getViewType chooses which view type renders it, with no fallback in the adapter.
 */
package search.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.search.adapter.provider.SearchSubjectProvider
import com.transsion.search.adapter.provider.SearchWorkProvider
import com.transsion.search.bean.SearchSubject
import adapter.module.LoadMoreHelperFactory

class SearchSubjectAdapter : BaseProviderMultiAdapter<SearchSubject>(),
    LoadMoreHelperFactory {
    init {
        addItemProvider(SearchWorkProvider())
        addItemProvider(SearchSubjectProvider())
    }

    override fun getItemType(data: List<SearchSubject>, position: Int): Int {
        return data[position].getViewType()
    }
}
