/*
 * Runs paged keyword searches for short TV subjects and shows the results in a three-column grid.
 * Typing, the search buttons, the keyboard action, load-more and the retry buttons all funnel into
 * search(), which decides from the previous keyword whether this is a fresh query or the next
 * page, and then asks the view model for results. The observer in initViewModel appends each page
 * to the adapter, stores the next page token and sets the load-more state. Empty, error and
 * offline states are shown by swapping a lazily inflated view in as the adapter's empty view, and
 * every grid click opens a download dialog after a click report.
 */
package com.transsion.search.shorttv

import adapter.ShortTvSearchAdapter
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import binding.ShortTvSearchBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.R
import com.transsion.baseui.fragment.PageStatusFragment
import com.galviza.downloader.DownloadManagerApi
import decoration.SpaceItemDecoration
import extensions.gone
import extensions.visible
import paging.PagingHelper

class ShortTvSearchFragment : PageStatusFragment<ShortTvSearchBinding>() {

    companion object {
        /**
         * The key is stored under the same argument name that initView reads back; a null or empty
         * key leaves the search field blank.
         */
        fun newInstance(searchKey: String?): ShortTvSearchFragment {
            val fragment = ShortTvSearchFragment()
            val bundle = Bundle()
            bundle.putString("search_fragment_search_key", searchKey)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Built directly on first access rather than obtained from a provider.
     */
    private val mViewModel: ShortTvSearchViewModel by lazy {
        ShortTvSearchViewModel()
    }
    private var adapter: ShortTvSearchAdapter? = null

    private val tag = "ShortTvSearchFragment"

    private val pagingHelper = PagingHelper()
    private val logConfig = LogViewConfig("ShortTvSearch")
    private var emptyView: View? = null
    private var errorView: View? = null
    private var nonNetView: View? = null
    /**
     * Page token for the next request, taken from the last pager.nextPage; "1" marks the first
     * page of the current keyword.
     */
    private var page = "1"
    /**
     * Text of the last search, compared in search() to tell a new query from a load-more of the
     * same one.
     */
    private var keyword: String = ""
    override fun getPageName(): String = ""

    override fun getViewBinding(inflater: LayoutInflater): ShortTvSearchBinding {
        return ShortTvSearchBinding.inflate(inflater)
    }

    override fun getLogViewConfig(): LogViewConfig {
        return logConfig
    }

    override fun newLogViewConfig(): LogViewConfig {
        return LogViewConfig(tag)
    }

    override fun isLazyLoad(): Boolean = false

    override fun initListener() {
        mViewBinding?.ivBack?.setOnClickListener {
            activity?.finish()
        }
        mViewBinding?.ivSearch?.setOnClickListener {
            search()
        }
        mViewBinding?.tvSearch?.setOnClickListener {
            search()
        }
        mViewBinding?.ivClear?.setOnClickListener {
            mViewBinding?.etSearch?.setText("")
        }
        mViewBinding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear button shows only while there is text; tvSearch is hidden once the
                // field is emptied and shown again by search() when a non-empty query is sent.
                mViewBinding?.ivClear?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (s != null && s.isEmpty()) {
                    mViewBinding?.tvSearch?.gone()
                }
            }

        })
        // Every editor action starts a search; returning false for IME_ACTION_DONE leaves the
        // default handling of that action to run, while other actions are consumed.
        mViewBinding?.etSearch?.setOnEditorActionListener {_, actionId, _->
            search()
            return@setOnEditorActionListener actionId != EditorInfo.IME_ACTION_DONE
        }
        // The paging helper reads the item count from the adapter and reports item visibility, and
        // each visible item is logged as a browse event.
        pagingHelper.attach(mViewBinding?.rvList, object : PagingHelper.Callback {

            override fun getCount(): Int {
                return adapter?.data?.size ?: 0
            }

            override fun onItemBrowse(isVisible: Boolean, position: Int) {
                if (isVisible) {
                    val data = adapter?.data?.get(position) as ShortTvSearchSubject?
                    reportBrowse(data, position)
                }
            }
        })
    }

    override fun initView() {
        // Only fills in the field; no search is started here.
        arguments?.getString("search_fragment_search_key")?.let {
            if (!TextUtils.isEmpty(it)) {
                mViewBinding?.etSearch?.setText(it)
            }
        }
        mViewBinding?.etSearch?.apply {
            requestFocus()
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
        mViewBinding?.rvList?.let {
            it.layoutManager = GridLayoutManager(activity, 3)
            adapter = ShortTvSearchAdapter().apply {
                // Load-more reuses search() with unchanged text, so the keyword matches and the
                // stored page token fetches the next page to append.
                loadMoreModule.setOnLoadMoreListener {
                    search()
                }
                loadMoreModule.isAutoLoadMore = true
                // Lets load-more fire even when the first page does not fill the screen.
                loadMoreModule.isEnableLoadMoreIfNotFullPage = true
                setOnItemClickListener { adapter, view, position ->
                    val data = adapter.data[position] as? ShortTvSearchSubject
                    data?.let { d ->
                        downloadSubject(d, position, false)
                    }

                }
                // Taps on v_download go to the child-click handler with childClick true, while
                // taps elsewhere on a cell pass false.
                addChildClickViewIds(com.transsion.search.R.id.v_download)
                setOnItemChildClickListener { adapter, view, position ->
                    val data = adapter.data[position] as? ShortTvSearchSubject
                    data?.let { d ->
                        downloadSubject(d, position, true)
                    }
                }
            }
            it.adapter = adapter
            // Spacing values are given in dp and converted to pixels.
            it.addItemDecoration(SpaceItemDecoration(SizeUtils.dp2px(16.0f), SizeUtils.dp2px(4.0f), SizeUtils.dp2px(16.0f), 0))
        }

    }

    override fun initViewModel() {
        mViewModel.resultLiveData.observe(this) {
            // A null result is treated as a failed request: with nothing listed the error view
            // replaces the list, otherwise only the load-more footer fails so the loaded items
            // stay.
            if (it == null) {
                if (adapter?.data?.isNullOrEmpty() == true) {
                    showError()
                } else {
                    adapter?.loadMoreModule?.loadMoreFail()
                }
                return@observe
            }
            it.data?.items?.let { list ->
                if (list.isEmpty() && (adapter?.data?.isEmpty() == true || page == "1")) {
                    showEmptyResult()
                } else {
                    adapter?.addData(list)
                }
            }
            it.data?.pager?.let { pager ->
                if (pager.hasMore) {
                    adapter?.loadMoreModule?.loadMoreComplete()
                } else {
                    adapter?.loadMoreModule?.loadMoreEnd(false)
                }
                page = pager.nextPage
            } ?: let {
                adapter?.loadMoreModule?.loadMoreFail()
            }

        }
    }

    fun downloadSubject(subject: ShortTvSearchSubject, position: Int, childClick: Boolean) {
        // The click is reported before the dialog opens, tagged by whether the download button or
        // the whole cell was tapped; the context cast requires a FragmentActivity host.
        reportClick(subject, position, if (childClick) "DownloadClick" else "ItemClick")
        DownloadManagerApi.get().showDownloadDialog(context as FragmentActivity, tag, "", subject.ops, "download_subject", childClick, subjectId = subject.subjectId)
    }


    private fun onRetryClick(view: View) {
        search()
    }

    private fun onNonNetRetryClick(view: View) {
        search()
    }

    private fun onGoSettingClick(view: View) {
        NetworkUtils.openWirelessSettings()
    }

    fun search() {
        // Failures while hiding the keyboard are ignored so the search still runs.
        try {
            KeyboardUtils.hideSoftInput(requireActivity())
        } catch (e: Throwable) {
        }
        // With nothing listed and no connection the offline view is shown and no request is made.
        if (adapter?.data?.isEmpty() == true && !NetworkInfoUtil.isNetworkConnected()) {
            showNonNet()
            return
        }
        val s = mViewBinding?.etSearch?.text.toString()
        val isEquals = TextUtils.equals(keyword, s)
        keyword = s
        // A changed keyword starts over: page back to "1", list cleared and paging tracking reset.
        // For example, searching "cat" and then "cats" resets, while load-more on "cats" keeps the
        // stored token.
        if (!isEquals) {
            page = "1"
            adapter?.setList(emptyList())
            pagingHelper.reset()
        }
        // Offline with a new keyword shows the offline view over the just-cleared list; offline
        // with the same keyword still sends the request.
        if (!NetworkInfoUtil.isNetworkConnected() && !isEquals) {
            showNonNet()
            return
        }
        // Empty text sends nothing; otherwise ten items are requested for the current page token.
        if (mViewBinding?.etSearch?.text?.isNotEmpty() == true) {
            mViewBinding?.tvSearch?.visible()
            mViewModel.searchByKeyword(page, 10, mViewBinding?.etSearch?.text.toString())
        }
    }

    private fun getErrorView(): View? {
        // Inflated once and cached, so the retry listener is attached only on first use.
        if (errorView == null) {
            errorView = LayoutInflater.from(activity).inflate(R.layout.layout_search_list_error, null)
            errorView?.findViewById<TextView>(R.id.tvRetry)?.setOnClickListener {
                onRetryClick(it)
            }
        }
        return errorView
    }

    private fun getEmptyView(): View? {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_search_list_empty, null)
        }
        return emptyView
    }

    fun getNonNetView(): View? {
        // Also cached; it offers both a retry, which calls search(), and a shortcut to the
        // wireless settings.
        if (nonNetView == null) {
            nonNetView = LayoutInflater.from(activity).inflate(R.layout.layout_search_list_non_net, null)
            nonNetView?.findViewById<TextView>(R.id.tvRetry)?.setOnClickListener {
                onNonNetRetryClick(it)
            }
            nonNetView?.findViewById<TextView>(R.id.tvGoSetting)?.setOnClickListener {
                onGoSettingClick(it)
            }
        }
        return nonNetView
    }

    private fun showEmptyResult() {
        // Each state view is installed as the adapter's empty view, replacing whichever state view
        // was set before.
        getEmptyView()?.let {
            adapter?.setEmptyView(it)
        }
    }

    private fun showError() {
        getErrorView()?.let {
            adapter?.setEmptyView(it)
        }
    }

    fun showNonNet() {
        getNonNetView()?.let {
            adapter?.setEmptyView(it)
        }
    }

    /**
     * Retry requested by the base page-status fragment re-runs the current search.
     */
    override fun onRetry() {
        search()
    }

    fun reportBrowse(data: ShortTvSearchSubject?, position: Int?) {
        // Reporting errors are swallowed by runCatching; a null subject sends empty ops and
        // subject_id, and a null position is sent as the text "null".
        kotlin.runCatching {
            val params = HashMap<String, String>()
            params["key_word"] = keyword
            params["ops"] = data?.ops ?: ""
            params["subject_id"] = data?.subjectId ?: ""
            params["position"] = position.toString()
            LogViewWriter.reportShow(getLogViewConfig().pageName, "browse", params)
        }
    }

    fun reportClick(data: ShortTvSearchSubject?, position: Int?, type: String) {
        // Same parameters as the browse report, plus the click type passed in by downloadSubject.
        kotlin.runCatching {
            val params = HashMap<String, String>()
            params["type"] = type
            params["key_word"] = keyword
            params["ops"] = data?.ops ?: ""
            params["subject_id"] = data?.subjectId ?: ""
            params["position"] = position.toString()
            LogViewWriter.reportClick(getLogViewConfig().pageName, "click", params)
        }
    }

}
