package com.transsion.baseui.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import binding.FragmentPsLinkBinding
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tn.lib.view.ContentStateView

/**
 * A paged list page: an optional header, a title and a list whose end asks [loadMoreData], with
 * loading, empty, error and no-network states shown over the list. Setup runs initView,
 * initListener, initRefresh, then initData; [lazyLoadData] runs on the first resume.
 */
abstract class BaseListFragment<T> : BaseFragment<ViewBinding>() {

    private var listAdapter: BaseQuickAdapter<T, *>? = null

    override fun getViewBinding(inflater: LayoutInflater): ViewBinding = FragmentPsLinkBinding.inflate(inflater)

    abstract fun initAdapter(): BaseQuickAdapter<T, *>

    open fun initLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    open fun getEmptyText(): String = ""

    open fun getTitleText(): String = ""

    /** Whether the title bar has its own back button; a page with a header of its own says false. */
    open fun getNavigationMode(): Boolean = true

    open fun getHeaderView(): View? = null

    open fun loadMoreData() {
    }

    open fun retryLoadData() {
    }

    open fun initRefresh() {
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    fun getListAdapter(): BaseQuickAdapter<T, *>? = listAdapter

    private val listBinding get() = mViewBinding as FragmentPsLinkBinding?

    /** Sets up the list with the page's layout manager and adapter; the list's end loads more. */
    fun initRecyclerView() {
        val adapter = initAdapter()
        listAdapter = adapter
        listBinding?.recyclerView?.layoutManager = initLayoutManager()
        listBinding?.recyclerView?.adapter = adapter
        adapter.loadMoreModule.setOnLoadMoreListener { loadMoreData() }
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        listBinding?.let { b ->
            getHeaderView()?.let { b.headerContainer.addView(it) }
            b.tvTitle.text = getTitleText()
            b.tvTitle.visibility = if (getTitleText().isEmpty()) View.GONE else View.VISIBLE
            b.ivTitleBack.visibility = if (getNavigationMode()) View.VISIBLE else View.GONE
            b.ivTitleBack.setOnClickListener { activity?.finish() }
        }
        initView()
        initListener()
        initRefresh()
    }

    override fun initData(view: View, savedInstanceState: Bundle?) {
        initData()
    }

    fun showLoading() {
        showState(ProgressBar(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
        })
    }

    override fun hideLoading() {
        listBinding?.stateContainer?.let {
            it.removeAllViews()
            it.visibility = View.GONE
        }
    }

    fun showEmptyView(fullScreen: Boolean) {
        showState(stateView(ContentStateView.STATE_TYPE_NO_DATA, fullScreen, getEmptyText()))
    }

    /** The page failed to load; its retry loads it again. */
    fun showErrorView(fullScreen: Boolean) {
        showState(stateView(ContentStateView.STATE_TYPE_ERROR_DATA, fullScreen, "").apply {
            retry { retryLoadData() }
        })
    }

    fun showNoNetworkView() = showOfflineView(true)

    /** No connection; its retry loads the page again. */
    fun showOfflineView(fullScreen: Boolean) {
        showState(stateView(ContentStateView.STATE_TYPE_NO_NETWORK, fullScreen, "").apply {
            retry { retryLoadData() }
        })
    }

    fun loadMoreComplete() {
        listAdapter?.loadMoreModule?.loadMoreComplete()
    }

    fun loadMoreEnd() {
        listAdapter?.loadMoreModule?.loadMoreEnd()
    }

    fun loadMoreFail() {
        listAdapter?.loadMoreModule?.loadMoreFail()
    }

    private fun stateView(state: Int, fullScreen: Boolean, desc: String): ContentStateView {
        val location = if (fullScreen) ContentStateView.LOCATION_LABEL_FULL_SCREEN else ContentStateView.LOCATION_LABEL_HALF_SCREEN
        return ContentStateView(requireContext()).apply { showData(state, location, false, "", desc) }
    }

    private fun showState(view: View) {
        listBinding?.stateContainer?.let {
            it.removeAllViews()
            it.addView(view)
            it.visibility = View.VISIBLE
        }
    }
}
