/*
 * Lists one subject type's results with load-more paging. Each entity passed to show is appended
 * to the adapter, and its pager either sets the next page number or ends loading. Requests go
 * through a SearchViewModel scoped to this fragment, whose searchResult feeds show. On the first
 * view with an empty list, the type-0 page shows the entity given earlier, while other pages
 * request page 1.
 */
package com.transsion.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.transsion.search.bean.Count
import com.transsion.search.bean.SearchWorkEntity
import com.transsion.search.viewmodel.SearchViewModel
import search.adapter.SearchSubjectListAdapter

/**
 * One page of the search results: the results of one subject type (0: all) for the keyword, page
 * by page. The "all" page starts from the results the result page already has ([setWorkEntity]).
 */
class SearchValuesTypeFragment : Fragment() {

    companion object {
        fun newInstance(count: Count, keyword: String, type: Int) = SearchValuesTypeFragment().apply {
            arguments = bundleOf("subjectType" to count.subjectType, "keyword" to keyword, "type" to type)
        }
    }

    /**
     * Read only once, in onViewCreated, and only for type 0, so it must be set before the view is
     * created.
     */
    private var workEntity: SearchWorkEntity? = null
    /**
     * The page that the next request asks for. It starts at 1 and is updated from each result's
     * pager.
     */
    private var nextPage = 1
    /**
     * LiveData re-delivers its last value to a new observer, and this guards against showing that
     * value twice.
     */
    private var lastShown: SearchWorkEntity? = null
    /**
     * Kept across view recreation, so onViewCreated requests only while the list is still empty.
     */
    private val adapter = SearchSubjectListAdapter(mutableListOf())

    fun setWorkEntity(entity: SearchWorkEntity?) {
        workEntity = entity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@SearchValuesTypeFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val keyword = arguments?.getString("keyword").orEmpty()
        // getInt returns 0 for an absent key, so a missing type means all.
        val subjectType = arguments?.getInt("subjectType") ?: 0
        // A property shared by every instance of the adapter, so the page created last sets the
        // keyword for all of them.
        SearchSubjectListAdapter.keyword = keyword
        val viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        viewModel.searchResult().observe(viewLifecycleOwner, ::show)
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.search(keyword, subjectType, nextPage) }
        if (adapter.data.isEmpty()) {
            // show returns Unit, which is not null, so the request runs only when there is no
            // entity or the type is not 0.
            workEntity?.takeIf { subjectType == 0 }?.let(::show)
                ?: viewModel.search(keyword, subjectType, nextPage)
        }
    }

    private fun show(entity: SearchWorkEntity?) {
        // A null entity always reaches loadMoreFail, even twice in a row. Only a non-null entity
        // identical to the last one is dropped.
        if (entity != null && entity === lastShown) return
        lastShown = entity
        if (entity == null) {
            adapter.loadMoreModule.loadMoreFail()
            return
        }
        adapter.addData(entity.items.orEmpty())
        val pager = entity.pager
        if (pager?.hasMore == true) {
            // The pager's nextPage is converted with toInt. A pager with nextPage 2 makes the next
            // load-more ask for page 2.
            nextPage = pager.nextPage.toInt()
            adapter.loadMoreModule.loadMoreComplete()
        } else {
            // Passing false ends paging without hiding the load-more view.
            adapter.loadMoreModule.loadMoreEnd(false)
        }
    }
}
