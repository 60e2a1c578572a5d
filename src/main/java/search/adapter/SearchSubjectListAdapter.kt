package search.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.search.adapter.provider.SearchSubjectProvider
import com.transsion.search.adapter.provider.SearchWorkProvider
import com.transsion.search.bean.SearchSubject
import adapter.module.g_2

class SearchSubjectListAdapter(
    datas: MutableList<SearchSubject>
) :
    BaseProviderMultiAdapter<SearchSubject>(datas),
    g_2 {

    companion object {
        /**
         * Kept in the companion, so every instance of this adapter shares one keyword value.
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
