/*
 * Drives the search screen from one EditText. Each text change hides the results and, for
 * non-blank text, shows the suggestion list and asks the activity-scoped SearchViewModel for
 * suggestions, which the observer feeds into SuggestAdapter. An editor action on non-blank text
 * hides the suggestions and swaps a new result fragment into its container. The hot page is added
 * only once, underneath.
 */
package com.transsion.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.transsion.search.R
import com.transsion.search.bean.HotSearchKeyWord
import com.transsion.search.viewmodel.SearchViewModel
import search.adapter.SuggestAdapter

/**
 * The search page: the search box over the hot search page (SearchHotFragment); while the box
 * holds text, the suggestions for it cover the hot page, and a search shows its results
 * (SearchResultFragment).
 */
class SearchSubjectFragment : Fragment() {

    /**
     * Created once per fragment, so it keeps its list when the view is recreated. onViewCreated
     * attaches it to each new RecyclerView.
     */
    private val suggestAdapter = SuggestAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_subject, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A restored child fragment manager already holds the hot page, and replacing it again
        // would discard the restored one. commitNow adds it synchronously.
        if (childFragmentManager.findFragmentById(R.id.hotContainer) == null) {
            childFragmentManager.beginTransaction().replace(R.id.hotContainer, SearchHotFragment.newInstance(null)).commitNow()
        }
        val suggestList = view.findViewById<RecyclerView>(R.id.suggestList)
        suggestList.layoutManager = LinearLayoutManager(context)
        suggestList.adapter = suggestAdapter
        // Uses activity scope, so this model is shared with any fragment that asks the activity
        // for it.
        val viewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        viewModel.suggestions().observe(viewLifecycleOwner) { suggestAdapter.setList(it) }
        val results = view.findViewById<View>(R.id.resultContainer)
        val box = view.findViewById<EditText>(R.id.etSearch)
        // The listener returns true for every action, even on blank text, so the action is always
        // consumed.
        box.setOnEditorActionListener { _, _, _ ->
            val keyword = box.text.toString().trim()
            if (keyword.isNotEmpty()) {
                suggestList.isVisible = false
                results.isVisible = true
                // Each search replaces the previous result fragment and its pages. commit attaches
                // the new fragment asynchronously.
                childFragmentManager.beginTransaction().replace(R.id.resultContainer, SearchResultFragment.newInstance(keyword)).commit()
            }
            true
        }
        // Every edit that leaves non-blank text sends a request, so typing "ab" letter by letter
        // sends two.
        box.doAfterTextChanged {
            val keyword = it?.toString()?.trim().orEmpty()
            results.isVisible = false
            // Text of only spaces trims to "", which hides the suggestions and sends no request.
            suggestList.isVisible = keyword.isNotEmpty()
            if (keyword.isNotEmpty()) {
                suggestAdapter.keyword = keyword
                viewModel.suggest(keyword)
            }
        }
    }

    /** A tapped "everyone searches" keyword goes into the search box. */
    fun clickKeyWordSearch(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items that are not HotSearchKeyWord, or that have a null title, are ignored.
        val keyword = (adapter.data[position] as? HotSearchKeyWord)?.title ?: return
        requireView().findViewById<EditText>(R.id.etSearch).apply {
            // setText fires doAfterTextChanged, so the keyword gets suggestions as if typed.
            // setSelection then moves the cursor to the end.
            setText(keyword)
            setSelection(keyword.length)
        }
    }
}
