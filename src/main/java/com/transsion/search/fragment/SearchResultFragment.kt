/*
 * Shows a keyword's results in a ViewPager2, with a row of tabs built from the result's counts. On
 * view creation it asks a SearchViewModel scoped to this fragment for page 1 of all types. Each
 * posted result replaces the pager adapter and rebuilds the tab row from scratch, and tab i jumps
 * to page i. The keyword comes only from the arguments that newInstance sets.
 */
package com.transsion.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.transsion.search.R
import com.transsion.search.viewmodel.SearchViewModel
import report.EventTracker
import search.adapter.SearchValuesPagerAdapter

/** The results of a keyword: one page per subject type the search found, under a row of tabs. */
class SearchResultFragment : Fragment() {

    companion object {
        const val PAGE_NAME = "search_result"

        fun newInstance(keyword: String) = SearchResultFragment().apply { arguments = bundleOf("keyword" to keyword) }

        /**
         * Sends one click event for this page. A null staffId is sent as an empty string, and the
         * numbers are sent as decimal text, so sequence 3 becomes "3".
         */
        fun reportItemClick(keyword: String, subjectId: String, staffId: String?, ops: String, sequence: Int, itemType: Int) {
            EventTracker.reportItemClick(
                PAGE_NAME,
                mapOf(
                    "keyword" to keyword, "subject_id" to subjectId, "staff_id" to (staffId ?: ""),
                    "ops" to ops, "sequence" to sequence.toString(), "item_type" to itemType.toString()
                )
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val keyword = arguments?.getString("keyword").orEmpty()
        val tabs = view.findViewById<LinearLayout>(R.id.tabs)
        val pager = view.findViewById<ViewPager2>(R.id.pager)
        val viewModel = ViewModelProvider(this)[SearchViewModel::class.java]
        // A null result from a failed request gives empty counts, so the tab row is cleared and no
        // tabs are added.
        viewModel.searchResult().observe(viewLifecycleOwner) { entity ->
            val counts = entity?.counts.orEmpty()
            pager.adapter = SearchValuesPagerAdapter(this, counts, keyword, entity, 0)
            tabs.removeAllViews()
            counts.forEachIndexed { i, count ->
                tabs.addView(TextView(requireContext()).apply {
                    text = count.name
                    setPadding(24, 16, 24, 16)
                    setOnClickListener { pager.currentItem = i }
                })
            }
        }
        // Asks for page 1 of subject type 0 (all). The observer is already attached, so the posted
        // result reaches it.
        viewModel.search(keyword, 0, 1)
    }
}
