/*
 * Shows Subject items through two item providers: a subject whose nonAdDelegate is set gets view
 * type 2, and every other subject gets type 1. The adapter works on a copy of dataList, so later
 * changes to the caller's list do not reach it.
 */
package app.postdetail.adapter

import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.moviedetailapi.bean.Subject
import com.chad.library.adapter.base.module.LoadMoreModule
import provider.AdItemProvider
import provider.SubjectItemProvider

class PostDetailMultiAdapter(
    dataList: MutableList<Subject>,
    fragment: Fragment, sourceId: String?,
    sourceName: String?,
    isMovieDetailDs: Boolean
) :
    BaseProviderMultiAdapter<Subject>(dataList.toMutableList()),
    LoadMoreModule {
    init {
        addItemProvider(SubjectItemProvider(fragment, sourceId, sourceName, isMovieDetailDs))
        addItemProvider(AdItemProvider())
    }

    override fun getItemType(data: List<Subject>, position: Int): Int {
        val item = data[position]
        return if (item.nonAdDelegate != null) 2 else 1
    }

    companion object
}
