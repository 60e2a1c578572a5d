package com.transsion.search.fragment

import androidx.fragment.app.Fragment
import report.EventTracker

/** The search results page; its rows report their clicks through [reportItemClick]. */
class SearchResultFragment : Fragment() {

    companion object {
        const val PAGE_NAME = "search_result"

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
}
