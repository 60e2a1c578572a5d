/*
 * Shows a paged rank list of novel subjects in a RecyclerView whose quick adapter carries a
 * load-more module. The view model is taken from the hosting activity, so its paging state is
 * shared with anything else in that activity using RankAllViewModel. renderData puts in the first
 * page and decides whether paging stays on. lazyLoadData connects the load-more footer to
 * viewModel.loadMore and appends each page that arrives through loadMoreData. The nested adapter
 * binds each row and reports browse and click events tagged with the row's position. Calls made
 * before initView do nothing, because the adapter they use is still null.
 */
package com.transsion.home.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.module.LoadMoreHelperFactory
import app.home.binding.FragmentRankListBinding
import decoration.SpacingItemDecoration
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexboxLayoutManager
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.baseui.image.ImageHelper
import com.transsion.home.R
import com.transsion.home.adapter.ContentTagAdapter
import com.transsion.home.bean.NovelSubject
import com.transsion.home.bean.RankAllData
import com.transsion.home.operate.base.OperateParamsMapper
import com.transsion.home.operate.base.OperateSpaceDecoration
import com.transsion.home.operate.base.buildViewsChaptersText
import com.transsion.home.operate.base.fillSubjectOps
import com.transsion.home.operate.base.getSubjectClickEvent
import com.transsion.home.operate.base.getTextLayoutGravity
import com.transsion.home.operate.base.indexOfIdentity
import com.transsion.home.operate.base.openNovelDetail
import com.transsion.moviedetailapi.bean.Subject
import com.galviza.downloader.widget.DownloadView
import extensions.gone
import extensions.invisible
import extensions.visible
import toast.ToastFacade

class RankListFragment : BaseFragment<FragmentRankListBinding>() {
    /**
     * Stays null if the fragment has no activity when its binding is inflated, and then loading
     * and observing are skipped.
     */
    private var viewModel: RankAllViewModel? = null
    private var adapter: BaseQuickAdapter<NovelSubject, BaseViewHolder>? = null
    override fun getViewBinding(inflater: LayoutInflater): FragmentRankListBinding {
        activity?.apply {
            // Scoped to the activity rather than the fragment, so the instance outlives this
            // fragment's view.
            viewModel = ViewModelProvider(this)[RankAllViewModel::class.java]
        }
        return FragmentRankListBinding.inflate(inflater)
    }

    fun setErrorView(errorView: View) {
        // Emptying the rows first lets the error view, set as the empty view, take the list's
        // place.
        adapter?.setList(null)
        adapter?.setEmptyView(errorView)
    }
    override fun hideLoading() {
        mViewBinding?.rankListLoadingFrame?.invisible()
    }
    fun renderData(data: RankAllData?) {
        // Operation entries are merged into the subject list before the adapter receives it.
        data?.list.fillSubjectOps(data?.ops)
        adapter?.setList(data?.list)
        // Only a full page of 10 items means more may follow
        if (data?.list?.size != 10) {
            // A null page or, say, 7 items gives a size other than 10, so the footer goes to its
            // end state and no further page is requested.
            adapter?.loadMoreModule?.loadMoreEnd()
        } else {
            adapter?.loadMoreModule?.isEnableLoadMore = true
            adapter?.loadMoreModule?.isAutoLoadMore = true
        }
        // Jumps back to the top so a replaced data set starts at its first row instead of the
        // previous scroll offset.
        mViewBinding?.rankAllListRecycler?.scrollToPosition(0)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        adapter = RankListAdapter()
        mViewBinding?.rankAllListRecycler?.apply {
            adapter = this@RankListFragment.adapter
            layoutManager = LinearLayoutManager(context)
            // Only one spacing decoration is added, so repeated setup does not double the gaps.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    OperateSpaceDecoration(verticalSpacing = 16f)
                )
            }
        }
    }

    override fun lazyLoadData() {
        // Offline, no request is made; the footer is switched to failed after 500 ms, so it does
        // not stay stuck loading.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (NetworkInfoUtil.isNetworkConnected()) {
                viewModel?.loadMore()
            } else {
                ToastFacade.show(com.tn.lib.widget.R.string.no_network_toast)
                mViewBinding?.rankAllListRecycler?.postDelayed({
                    adapter?.loadMoreModule?.loadMoreFail()
                }, 500)
            }
        }
        // A null page means the request failed; otherwise its rows are appended and the footer is
        // settled after a 300 ms delay.
        viewModel?.loadMoreData?.observe(this) {
            if (it == null) {
                adapter?.loadMoreModule?.loadMoreFail()
            } else {
                it.list.fillSubjectOps(it.ops)
                // A page with a null list appends nothing but still completes the footer below.
                adapter?.addData(it.list ?: arrayListOf())
                mViewBinding?.root?.postDelayed({
                    // Completion is applied only while the module reports loading. A missing
                    // module yields null here and the step is skipped.
                    adapter?.loadMoreModule?.isLoading.let { loading ->
                        if (loading == true) {
                            adapter?.loadMoreModule?.loadMoreComplete()
                        }
                    }
                    // A lastId of "-1" marks the final page. Checking it after completion lets the
                    // end state replace the completed one.
                    if (it.lastId == "-1") {
                        adapter?.loadMoreModule?.loadMoreEnd()
                    }
                }, 300)
            }
        }
    }

    override fun startLoading() {
        mViewBinding?.rankListLoadingFrame?.visible()
    }

    class RankListAdapter :
        BaseQuickAdapter<NovelSubject, BaseViewHolder>(R.layout.item_movie_rank_subject),
        LoadMoreHelperFactory {
        override fun convert(holder: BaseViewHolder, item: NovelSubject) {
            val imageView = holder.getView<ImageView>(R.id.rank_item_image)
            ImageHelper.loadImage(
                imageView.context,
                imageView,
                item.cover?.url ?: "",
                thumbnail = item.cover?.thumbnail ?: ""
            )
            // The position found here is captured at bind time and reused as the sequence in the
            // browse report and both click handlers.
            val index = data.indexOfIdentity(item)
            holder.setText(R.id.rank_item_corner, item.corner)
            val titleTexView = holder.getView<TextView>(R.id.rank_item_title).also {
                it.text = item.title
                it.gravity = getTextLayoutGravity()
            }
            val descriptorTextView = holder.getView<TextView>(R.id.rank_item_des)
            val novelSize = holder.getView<TextView>(R.id.tv_novel_size)
            novelSize.text = buildViewsChaptersText(
                item.totalViews ?: "", item.totalChapters ?: ""
            )
            val tags = item.tags ?: arrayListOf()
            // Layouts without this tag list skip tags entirely. An empty tag list hides the list
            // so the row collapses.
            holder.getViewOrNull<RecyclerView>(com.transsion.postdetail.R.id.rv_list)?.apply {
                if (tags.isEmpty()) {
                    gone()
                } else {
                    // A fresh tag adapter and layout manager are built on every bind, because
                    // holders are recycled across items with different tags.
                    val contentTagsAdapter = ContentTagAdapter(tags.toMutableList()).also {
                        // A tap on a tag acts as a tap on the whole item
                        it.setOnItemClickListener { _, _, _ ->
                            holder.itemView.performClick()
                        }
                    }
                    val manager = FlexboxLayoutManager(context)
                    manager.setFlexDirection(0)
                    manager.setFlexWrap(1)
                    manager.setJustifyContent(0)
                    layoutManager = manager
                    // Recycled holders bind again and again, so the spacing decoration is added
                    // only the first time.
                    if (itemDecorationCount <= 0) {
                        addItemDecoration(SpacingItemDecoration(SizeUtils.dp2px(4f)))
                    }
                    adapter = contentTagsAdapter
                    visible()
                }
            }
            // Setting the summary is posted until after the title has been laid out, and it is
            // capped at two lines.
            titleTexView.post {
                titleTexView.lineCount
                descriptorTextView.setMaxLines(2)
                descriptorTextView.text = item.summary
            }
            holder.setText(R.id.rank_item_imdb, item.score)
            bindDownload(item, holder.getView(R.id.rank_item_download))
            holder.itemView.setOnClickListener {
                onPosterClick(item, index)
            }
            holder.getView<DownloadView>(R.id.rank_item_download).setOnClickListener {
                onDownloadClick(item, index)
            }
            // Runs on every bind, so a row that scrolls back into view is reported again.
            reportBrowse(item, index)
        }

        fun bindDownload(item: Subject?, view: DownloadView) {
            // Only a true hasResource shows the button. A null item or false leaves it invisible,
            // and it still keeps its space in the row.
            if (item?.hasResource == true) {
                view.visible()
                view.setShowPlayType()
            } else {
                view.invisible()
            }
        }
        /**
         * The sequence is always sent. Novel-specific fields are added only when the subject is a
         * NovelSubject.
         */
        fun reportBrowse(subject: Subject, index: Int) {
            val params = HashMap<String, String?>()
            params["sequence"] = index.toString()
            if (subject is NovelSubject) {
                OperateParamsMapper.putNovelParams(subject, params)
            }
            LogViewWriter.reportShow(
                "genres_all_page",
                "browse",
                params
            )
        }

        /**
         * Works like reportBrowse, but the caller chooses the event name.
         */
        fun reportClick(subject: Subject, index: Int, click: String) {
            val params = HashMap<String, String?>()
            params["sequence"] = index.toString()
            if (subject is NovelSubject) {
                OperateParamsMapper.putNovelParams(subject, params)
            }
            LogViewWriter.reportClick(
                "genres_all_page",
                click,
                params
            )
        }

        fun onDownloadClick(subject: Subject, index: Int) {
            // The click event name comes from getSubjectClickEvent, so it can differ per subject.
            reportClick(subject, index, getSubjectClickEvent(subject, "rank_all"))
        }

        fun onPosterClick(subject: Subject, index: Int) {
            // Opens the detail screen first, then logs the click with the fixed name
            // "poster_click".
            openNovelDetail(subject, "rank_all")
            reportClick(subject, index, "poster_click")
        }
        /**
         * Builds the load-more module from LoadMoreHelperFactory's implementation. The fragment
         * then drives this module through loadMoreModule.
         */
        override fun createLoadMoreHelper(adapter: BaseQuickAdapter<*, *>): com.chad.library.adapter.base.module.BaseLoadMoreModule {
            return super<LoadMoreHelperFactory>.createLoadMoreHelper(adapter)
        }
    }
}
