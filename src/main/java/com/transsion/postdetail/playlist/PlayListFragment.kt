/*
 * Builds the ranking list from four string arguments. newInstance stores them, loadPage sends them
 * to PlayListViewModel, and the fragment observes playListLiveData to append each page. The first
 * page also sets the header cover. The app bar offset listener switches the toolbar title and the
 * status bar font as the header collapses. lazyLoadData asks for the first page, and the adapter's
 * load-more listener asks for the next ones.
 */
package com.transsion.postdetail.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.postdetail.binding.PlayListBinding2
import com.google.android.material.appbar.AppBarLayout
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.baseui.image.ImageHelper
import com.transsion.postdetail.R
import com.galviza.downloader.DownloadManagerApi
import extensions.gone
import extensions.visible

/**
 * The ranking list (route /home/playlist): numbered titles under a collapsing cover header, paged; a
 * row's download button opens the title's downloads.
 */
class PlayListFragment : BaseFragment<PlayListBinding2>() {

    companion object {
        /**
         * Any argument may be null; loadPage turns a missing one into an empty string.
         */
        fun newInstance(label: String?, category: String?, recType: String?, topIds: String?): PlayListFragment {
            val fragment = PlayListFragment()
            val bundle = Bundle()
            bundle.putString("label", label)
            bundle.putString("category", category)
            bundle.putString("recType", recType)
            bundle.putString("topIds", topIds)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var viewModel: PlayListViewModel? = null
    private var adapter: PlayListAdapter? = null
    private var headerCollapsed = false

    override fun getViewBinding(inflater: LayoutInflater): PlayListBinding2 =
        PlayListBinding2.inflate(inflater)

    override fun initView(view: View, savedInstanceState: Bundle?) {
        viewModel = ViewModelProvider(this).get(PlayListViewModel::class.java)
        // Without a binding nothing is set up, including the adapter and the observer.
        val binding = mViewBinding ?: return
        val label = arguments?.getString("label")
        binding.tvTitle.text = label
        binding.tvTitleExpand.text = label
        binding.ivBack.setOnClickListener { activity?.finish() }
        // Collapsed, the toolbar shows the title on the light background and the status bar
        // icons turn dark; expanded, the title sits on the cover.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBar, offset ->
            val collapsed = -offset >= appBar.totalScrollRange
            // The offset is 0 when fully expanded and minus the scroll range when fully collapsed.
            // With a range of 300, offset -300 counts as collapsed and -299 does not. Work is done
            // only when the state flips, not on every scroll step.
            if (collapsed == headerCollapsed) return@OnOffsetChangedListener
            headerCollapsed = collapsed
            if (collapsed) binding.tvTitle.visible() else binding.tvTitle.gone()
            (activity as? PlayListActivity)?.updateStatusBarFont(collapsed)
        })

        adapter = PlayListAdapter(ArrayList(), null).apply {
            setProviderEnabled(true)
            loadMoreModule.setOnLoadMoreListener { loadPage() }
            addChildClickViewIds(R.id.ll_download)
            // The clicked row's Subject goes to the download API together with its ops value.
            setOnItemChildClickListener { _, _, position ->
                val subject = data[position]
                DownloadManagerApi.getInstance().downloadSubject(requireActivity(), "playlist", "", subject.ops, "download_subject", true, subject)
            }
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter

        viewModel?.playListLiveData?.observe(viewLifecycleOwner) { resp ->
            val loadMore = adapter?.loadMoreModule ?: return@observe
            // A null response marks the load-more row failed and appends nothing.
            if (resp == null) {
                loadMore.loadMoreFail()
                return@observe
            }
            val items = resp.items.orEmpty()
            // An empty adapter means this is the first page, so the cover comes from that page's
            // first item; an empty first page passes a null url.
            if (adapter?.data?.isEmpty() == true) {
                mViewBinding?.ivCover?.let {
                    ImageHelper.loadImage(context = it.context, target = it, url = items.firstOrNull()?.cover?.url)
                }
            }
            adapter?.addData(items)
            // The list ends when the pager says there is no more or when a page is empty; a
            // missing pager with items keeps loading.
            if (resp.pager?.hasMore == false || items.isEmpty()) loadMore.loadMoreEnd() else loadMore.loadMoreComplete()
        }
    }

    override fun lazyLoadData() {
        loadPage()
    }

    private fun loadPage() {
        viewModel?.loadPlayList(
            arguments?.getString("label").orEmpty(),
            arguments?.getString("category").orEmpty(),
            arguments?.getString("recType").orEmpty(),
            arguments?.getString("topIds").orEmpty()
        )
    }
}
