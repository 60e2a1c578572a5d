/*
 * Lists a user's seen items through ProfileSeeViewModel in a one-text-row adapter with load-more
 * paging. reload fetches the first page, each result either replaces or extends the list, and a
 * null result marks the load as failed. A long press opens the delete dialog and onDelete asks the
 * view model to delete. The view model's action result, an id with its type, then removes that
 * entry here.
 */
package com.transsion.usercenter.profile.see

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.baseui.activity.BaseActivity
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.user.action.bean.PostType
import com.transsion.usercenter.R
import com.transsion.usercenter.databinding.ActivityProfileSeeBinding
import com.transsion.usercenter.profile.see.bean.ProfileSeeStaffItem
import com.transsion.usercenter.profile.see.bean.ProfileSeeSubjectItem
import com.transsion.usercenter.profile.see.bean.ProfileSeeTimeItem
import entity.ListItem

/**
 * The seen list of the user in extra "userId", under date headers. A long press on an entry opens
 * ProfileSeeDeleteDialog, whose answer removes it.
 */
@Route(path = "/profile/see")
class ProfileSeeActivity : BaseActivity<ActivityProfileSeeBinding>(), ProfileSeeDeleteDialog.DeleteCallback {

    private lateinit var viewModel: ProfileSeeViewModel

    private val adapter = SeeAdapter()

    /**
     * Read from the intent on each use; a missing extra gives an empty id.
     */
    private val userId: String
        get() = intent.getStringExtra("userId").orEmpty()

    override fun createViewBinding() = ActivityProfileSeeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ProfileSeeViewModel::class.java)
        binding.rvSee.layoutManager = LinearLayoutManager(this)
        binding.rvSee.adapter = adapter
        adapter.setOnItemLongClickListener { _, _, position ->
            when (val item = adapter.getItem(position)) {
                is ProfileSeeSubjectItem -> showDeleteDialog(item.subjectId, PostType.SHORT_TV_TYPE)
                is ProfileSeeStaffItem -> showDeleteDialog(item.staffId, PostType.STAFF_TYPE)
            }
            // Returning true consumes the long press, also for header rows, which open no dialog.
            true
        }
        // Each load-more asks the view model for the next page of the same seen type.
        adapter.loadMoreModule.setOnLoadMoreListener { viewModel.loadSeeList(userId, SEEN) }
        viewModel.getItems().observe(this) { data ->
            if (data == null) {
                adapter.loadMoreModule.loadMoreFail()
                return@observe
            }
            // Page "1" replaces the list and any other page is appended; a missing pager appends
            // too.
            if (data.pager?.page == "1") adapter.setList(data.items) else adapter.addData(data.items)
            if (data.pager?.hasMore == true) adapter.loadMoreModule.loadMoreComplete() else adapter.loadMoreModule.loadMoreEnd()
        }
        viewModel.getActionResult().observe(this) { result -> result?.let { remove(it.first, it.second) } }
        viewModel.reload(userId, SEEN)
    }

    /**
     * Entries without an id cannot be deleted, so no dialog opens.
     */
    private fun showDeleteDialog(id: String?, type: PostType) {
        id ?: return
        ProfileSeeDeleteDialog.newInstance(id, type).show(supportFragmentManager, "see_delete")
    }

    override fun onDelete(subjectId: String?, type: PostType?, onlySeen: Boolean, dialog: BaseDialog) {
        dialog.dismiss()
        subjectId ?: return
        // onlySeen chooses deleteSubjectSee, which gets no type. Otherwise deleteSee gets the id
        // with its type.
        if (onlySeen) viewModel.deleteSubjectSee(subjectId) else viewModel.deleteSee(subjectId, type)
    }

    /** Takes the removed entry off the list, and its date header when no entry of that date is left. */
    private fun remove(id: String, type: PostType?) {
        // Staff entries match by staffId; any other type, null included, matches by subjectId.
        val rows = adapter.data.filterNot {
            if (type == PostType.STAFF_TYPE) (it as? ProfileSeeStaffItem)?.staffId == id else (it as? ProfileSeeSubjectItem)?.subjectId == id
        }
        // A header stays only when the next row exists and is an entry. Removing S1 from [Mon, S1,
        // Tue, S2] leaves [Mon, Tue, S2]. Mon is now followed by a header, so it is dropped,
        // giving [Tue, S2].
        adapter.setList(rows.filterIndexed { i, row ->
            row !is ProfileSeeTimeItem || rows.getOrNull(i + 1).let { it != null && it !is ProfileSeeTimeItem }
        })
    }

    /** One text row per item: the date of a header, the title of a subject, the name of a person. */
    private class SeeAdapter : BaseQuickAdapter<ListItem, BaseViewHolder>(R.layout.profile_item_see), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: ListItem) {
            // Rows of any other type show empty text.
            holder.setText(R.id.tv_see, when (item) {
                is ProfileSeeTimeItem -> item.time
                is ProfileSeeSubjectItem -> item.title
                is ProfileSeeStaffItem -> item.name
                else -> ""
            })
        }
    }

    companion object {
        /** The seeType of the seen list (the API's default). */
        private const val SEEN = 1
    }
}
