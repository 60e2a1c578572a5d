package com.transsion.search.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.transsion.search.R
import com.transsion.search.bean.HotSearchKeyWord

/** The search page: the search box over the hot search page (SearchHotFragment). */
class SearchSubjectFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.search_subject, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.hotContainer) == null) {
            childFragmentManager.beginTransaction().replace(R.id.hotContainer, SearchHotFragment.newInstance(null)).commitNow()
        }
    }

    /** A tapped "everyone searches" keyword goes into the search box. */
    fun clickKeyWordSearch(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val keyword = (adapter.data[position] as? HotSearchKeyWord)?.title ?: return
        requireView().findViewById<EditText>(R.id.etSearch).apply {
            setText(keyword)
            setSelection(keyword.length)
        }
    }
}
