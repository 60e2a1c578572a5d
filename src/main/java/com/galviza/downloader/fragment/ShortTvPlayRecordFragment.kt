/*
 * Shows the user's short TV play records as a horizontal strip and opens the tapped record's
 * subject. initView attaches the adapter, click handler and edge spacing. initViewModel observes
 * the view model's record list, hides the whole root when that list is empty and hands the list to
 * the adapter. loadData asks the view model to reload, and it runs when the fragment is unhidden,
 * on visible starts after the first, and when the all-records screen returns RESULT_OK. A click
 * rebuilds a Subject from the record's stored play bean and passes it to DownloadManagerApi.
 */
package com.galviza.downloader.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.transsion.baseui.fragment.PageStatusFragment
import com.transsion.moviedetailapi.bean.Cover
import com.transsion.moviedetailapi.bean.Media
import com.transsion.moviedetailapi.bean.ShortTVItem
import com.transsion.moviedetailapi.bean.Subject
import com.transsion.moviedetailapi.bean.Video
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.activity.ShortTvAllPlayRecordActivity
import com.galviza.downloader.adapter.ShortTvPlayRecordAdapter2
import com.transsion.home.manager.ShortTvPlayRecord
import com.galviza.downloader.viewmodel.ShortTvPlayRecordViewModel
import downloader.view.ShortTvPlayRecordBinding

class ShortTvPlayRecordFragment :
    PageStatusFragment<ShortTvPlayRecordBinding>() {

    private var container: FrameLayout? = null

    /**
     * Cleared by the first onStart that finds the fragment visible; that start does not reload,
     * and only later visible starts call loadData.
     */
    private var firstResume = true

    private val mViewModel by lazy { ShortTvPlayRecordViewModel() }

    private var adapter = ShortTvPlayRecordAdapter2()

    private val tag = "ShortTvPlayRecordFragment"

    /**
     * Registered while the fragment is constructed, which the Activity Result API requires before
     * the fragment is started. Only RESULT_OK reloads, so a cancelled return leaves the strip
     * unchanged.
     */
    private val launcher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            loadData()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater) =
        ShortTvPlayRecordBinding.inflate(inflater)

    override fun initView() {
        mViewBinding?.apply {
            recyclerView.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                onRecordClicked(adapter, view, position)
            }
            recyclerView.addItemDecoration(SpacingItemDecoration())
        }
    }

    private fun onRecordClicked(adapter: BaseQuickAdapter<*, *>, @Suppress("UNUSED_PARAMETER") view: View, position: Int) {
        // An item that is not a ShortTvPlayRecord, or a context that is not a FragmentActivity,
        // ends the click without doing anything.
        val record =
            adapter.data[position] as? ShortTvPlayRecord ?: return
        val bean = record.shortTVPlayBean
        val activity = context as? FragmentActivity ?: return
        val subject = Subject().apply {
            title = bean.title
            subjectId = bean.subjectId
            description = bean.description
            totalEpisode = bean.totalEp
        }
        // Only coverUrl and thumbnail are filled. The same Cover instance is set on the subject
        // and on the episode's Media.
        val cover = Cover(null, null, null, bean.coverUrl, null, bean.thumbnail, null, null)
        subject.cover = cover
        // The first episode carries the record's id, episode, season and play progress, with the
        // stored video URL inside the Media's Video.
        subject.shortTVFirstEp =  ShortTVItem().apply {
            id = bean.id
            ep = bean.ep
            se = bean.se
                playProgress = bean.progress
            video = Media(
                null,
                cover,
                null,
                null,
                null,
                null,
                Video(null, null, null, null, null, null, bean.videoUrl, null)
            )
        }
        DownloadManagerApi.getInstance().openSubject(
            activity,
            tag,
            "",
            "",
            "download_subject",
            false,
            subject
        )
    }

    override fun initViewModel() {
        mViewModel.getRecordsLiveData().observe(this) {
            // A null list is not treated as empty, so the root stays visible and setList receives
            // null.
            if (it?.isEmpty() == true) {
                mViewBinding?.root?.visibility = View.GONE
            } else {
                mViewBinding?.root?.visibility = View.VISIBLE
            }
            adapter.setList(it)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadData()
        }
    }

    override fun onStart() {
        super.onStart()
        // A hidden fragment is skipped here; showing it again reloads through onHiddenChanged.
        if (!isVisible) {
            return
        }
        if (firstResume) {
            firstResume = false
        } else {
            loadData()
        }
    }

    override fun initListener() {
        mViewBinding?.viewAll?.setOnClickListener{
            launcher.launch(Intent(requireContext(), ShortTvAllPlayRecordActivity::class.java))
        }
    }

    override fun onRetry() {

    }

    fun isLoadMoreEnabled(): Boolean {
        return false
    }

    fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun loadData() {
        super.loadData()
        mViewModel.loadPlayRecords()
    }

    override fun getPageName(): String {
        return ""
    }

    fun setContainer(container: FrameLayout?) {
        this.container = container
    }

    /**
     * Adds 16dp at the outer edges of the strip and 8dp between items.
     */
    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // For three items: position 0 gets 16dp left, position 1 gets 8dp left, and position 2
            // gets 8dp left and 16dp right. A single item matches only the first branch, so it
            // gets no right margin. A view with no adapter position (-1) falls into the else
            // branch.
            val position = parent.getChildAdapterPosition(view)
            val count = parent.adapter?.itemCount ?: return
            if (position == 0) {
                outRect.left = SizeUtils.dp2px(16f)
            } else if (position == count - 1) {
                outRect.left = SizeUtils.dp2px(8f)
                outRect.right = SizeUtils.dp2px(16f)
            } else {
                outRect.left = SizeUtils.dp2px(8f)
            }
        }
    }
}
