/*
 * Shows a search screen's hot content: a two-column grid of popular keywords plus vertical lists
 * of hot movies and hot series, all filled from one result of an activity-scoped SearchViewModel.
 * initView creates the adapters, subscribes to hotSubjects and asks for a refresh, then builds the
 * keyword grid. Each result hides the loading view, marks the log config as loaded and replaces
 * list contents. Tapping a subject reports an event, closes the soft keyboard, then either opens a
 * detail route or starts a download for short-TV subjects. Keyword taps are handed to the parent
 * fragment when it is a SearchSubjectFragment.
 */
package com.transsion.search.fragment

import search.adapter.HotSubjectAdapter
import search.adapter.SearchKeywordAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.tn.lib.view.layoutmanager.NpaGridLayoutManager
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.search.R
import com.transsion.search.bean.HotSearchKeyWord
import com.transsion.search.bean.HotSubject
import com.transsion.search.viewmodel.SearchViewModel
import com.galviza.downloader.DownloadManagerApi
import databinding.SearchHotBinding
import decoration.SpaceItemDecoration
import extensions.hide
import extensions.show
import report.EventTracker

class SearchHotFragment : BaseFragment<SearchHotBinding>() {

    private var keywordAdapter: SearchKeywordAdapter? = null
    private var movieAdapter: HotSubjectAdapter? = null
    private var tvAdapter: HotSubjectAdapter? = null

    private var viewModel: SearchViewModel? = null
    /**
     * Keyword this screen was opened with, read from arguments; matching keywords are left out of
     * the grid.
     */
    private var hotSearchWord: String? = null

    override fun getViewBinding(inflater: LayoutInflater): SearchHotBinding {
        return SearchHotBinding.inflate(inflater)
    }

    /**
     * The recycler views and adapters must exist before bindItemClickListeners runs, because it
     * sets listeners through nullable adapter references and would silently skip them otherwise.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        initRecyclerViews()
        observeViewModel()
        bindItemClickListeners()
        initKeywordList()
    }

    fun initKeywordList() {
        // When newInstance got null, this stays null, and the filter then drops only keywords
        // whose title is null.
        hotSearchWord = arguments?.getString(KEY_HOT_SEARCH_WORD)

        keywordAdapter = SearchKeywordAdapter().apply {
            addChildClickViewIds(R.id.tv_keyword)
            // Taps on a keyword row do nothing unless this fragment sits inside a
            // SearchSubjectFragment, which runs the actual search.
            setOnItemChildClickListener { adapter, view, position ->
                val parent = parentFragment
                if (parent is SearchSubjectFragment) {
                    parent.clickKeyWordSearch(adapter, view, position)
                }
            }
        }

        mViewBinding?.keywordRecycler?.apply {
            layoutManager = NpaGridLayoutManager(context, 2)
            addItemDecoration(SpaceItemDecoration(0, 8, 0, 0))
            adapter = keywordAdapter
        }
    }

    /**
     * Loading is already started from initView through observeViewModel, so nothing is deferred
     * here.
     */
    override fun lazyLoadData() {
        // no-op
    }

    /**
     * The page name is used for view logging; observeViewModel flips loadSuccess to false on
     * refresh and to true on each result.
     */
    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig("search_hot_subject")
    }

    private fun initRecyclerViews() {
        mViewBinding?.movieRecycler?.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        mViewBinding?.tvRecycler?.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )

        movieAdapter = HotSubjectAdapter()
        tvAdapter = HotSubjectAdapter()

        mViewBinding?.movieRecycler?.adapter = movieAdapter
        mViewBinding?.tvRecycler?.adapter = tvAdapter
    }

    private fun bindItemClickListeners() {
        // The item is looked up by the click position, and a missing item ends the handler without
        // reporting or navigating.
        movieAdapter?.setOnItemClickListener { _, _, pos ->
            val item = movieAdapter?.getItem(pos) ?: return@setOnItemClickListener
            openSubject(item, pos)
        }
        tvAdapter?.setOnItemClickListener { _, _, pos ->
            val item = tvAdapter?.getItem(pos) ?: return@setOnItemClickListener
            openSubject(item, pos)
        }
    }

    fun observeViewModel() {
        // Scoping the provider to the activity gives the same SearchViewModel instance to every
        // fragment of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(SearchViewModel::class.java)
        viewModel?.hotSubjects()?.observe(viewLifecycleOwner) { result ->
            mViewBinding?.loadingView?.visibility = View.GONE
            getLogViewConfig()?.loadSuccess = true

            // keyword list
            mViewBinding?.keywordContainer?.let { container ->
                val size = result?.everyoneSearch?.size ?: 0
                if (size > 0) {
                    container.show()
                    // Builds a copy without the opening keyword, so the shown grid does not repeat
                    // what the user already searched.
                    val list: MutableList<HotSearchKeyWord> = ArrayList()
                    result?.everyoneSearch?.forEach {
                        if (it.title != hotSearchWord) {
                            list.add(it)
                        }
                    }

                    // The grid is capped at six entries through subList.
                    keywordAdapter?.setList(
                        if (size > 6) list.subList(
                            0,
                            6
                        ) else result?.everyoneSearch
                    )


                } else {
                    // With no keyword data at all, the whole keyword section is hidden rather than
                    // shown empty.
                    container.hide()
                }
            }

            result?.movie?.let { list ->
                if (list.isNotEmpty()) {
                    // A fresh header is inflated per result; removing old headers first keeps
                    // repeated results from stacking them. An empty movie list leaves the previous
                    // rows and header in place.
                    val header = LayoutInflater.from(context)
                        .inflate(R.layout.header_hot_subject, mViewBinding?.root, false)
                    movieAdapter?.removeAllHeaderView()
                    movieAdapter?.addHeaderView(header)
                    movieAdapter?.setList(result.movie)
                }
            }
            result?.tv?.let { list ->
                if (list.isNotEmpty()) {
                    val header = LayoutInflater.from(context)
                        .inflate(R.layout.header_hot_subject, mViewBinding?.root, false)
                    val tvHeader = header.findViewById<TextView>(R.id.tv_header)
                    // The same header layout serves both lists; only the series list relabels it,
                    // so the movie list keeps the layout's own text.
                    tvHeader.text = resources.getString(R.string.hot_series)
                    tvAdapter?.removeAllHeaderView()
                    tvAdapter?.addHeaderView(header)
                    tvAdapter?.setList(result.tv)
                }
            }
        }

        // The refresh is requested after the observer is registered, and the loading view stays
        // visible until the first result hides it.
        viewModel?.refresh()
        mViewBinding?.loadingView?.visibility = View.VISIBLE
        getLogViewConfig()?.loadSuccess = false
    }

    fun openSubject(item: HotSubject, position: Int) {
        reportSubjectClick(item.subjectId, item.subjectType, item.ops, position)

        activity?.let { hostActivity ->
            val keyboard = KeyboardUtils.isSoftInputVisible(hostActivity)
            if (keyboard) {
                KeyboardUtils.hideSoftInput(hostActivity)
            }
        }

        // A null subjectType also takes this branch and is sent as the movie type; only short-TV
        // subjects go to the download path.
        if (item.subjectType != SubjectType.SHORT_TV.value) {
            ARouter.getInstance().build("/movie/detail")
                .withInt("subject_type", item.subjectType ?: SubjectType.MOVIE.value)
                .withString("id", item.subjectId)
                .withString("ops", item.ops)
                .navigation()
        } else {
            // Assumes the fragment's context is a FragmentActivity; the Subject passed carries
            // only id, type, title and ops.
            DownloadManagerApi.getInstance().downloadSubject(
                context as FragmentActivity,
                "search_hot_subject",
                "",
                item.ops,
                "download_subject",
                false,
                Subject(
                    item.subjectId,
                    item.subjectType,
                    item.title,
                    ops = item.ops
                )
            )

        }
    }

    fun reportSubjectClick(
        subjectId: String?,
        subjectType: Int?,
        ops: String?,
        sequence: Int,
    ) {

        // Null id and ops are sent as empty strings, while a null subjectType becomes the text
        // "null" through toString.
        EventTracker.reportEvent(
            "search_hot_subject",
            hashMapOf(
                "subject_id" to (subjectId ?: ""),
                "sequence" to sequence.toString(),
                "subject_type" to subjectType.toString(),
                "ops" to (ops ?: "")
            )
        )

    }

    companion object {
        private const val KEY_HOT_SEARCH_WORD = "hot_search_word"
        /**
         * Stores the keyword, possibly null, in the arguments so it is read back in
         * initKeywordList after recreation.
         */
        fun newInstance(hotSearchWord: String?): SearchHotFragment {
            return SearchHotFragment().apply {
                arguments = bundleOf(KEY_HOT_SEARCH_WORD to hotSearchWord)
            }
        }
    }
}
