/*
 * A fragment that shows a paged list of groups for the user to pick one. Pages come from an
 * activity-scoped SearchViewModel through groupResult(); the first page is prefixed with locally
 * known groups before it reaches the adapter. A tap, or a confirmed result from the view model,
 * posts a GroupSelectEvent on the app-wide FlowEventBus and finishes the host activity. The
 * fragment is registered as a network listener, so a load-more that failed offline is retried when
 * connectivity returns, and a CloseEvent from anywhere also finishes the activity.
 */
package com.transsion.search.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.util.networkinfo.NetworkStateListener
import com.tn.lib.view.NoNetworkBigView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.tn.lib.widget.dialog.TRDialog
import com.tn.lib.widget.dialog.TRDialogListener
import com.transsion.baseui.fragment.BaseFragment
import com.transsion.publish.api.GroupBean
import com.transsion.search.SearchManager
import com.transsion.search.activity.SearchManagerActivity
import com.transsion.search.bean.SearchGroupEntity
import com.transsion.search.dialog.CheckDialog
import com.transsion.search.dialog.DialogListener
import com.transsion.search.viewmodel.SearchViewModel
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import grouplist.GroupListMerger
import search.adapter.GroupRecommendAdapter
import databinding.GroupRecommendBinding
import searchevent.CloseEvent
import toast.ToastFacade
import publishevent.GroupSelectEvent
import extensions.gone
import viewext.prepareRootView
import extensions.visible
import kotlinx.coroutines.Dispatchers

/**
 * Acts as its own TRDialogListener and NetworkStateListener, so dialog buttons and connectivity
 * changes are routed back into this fragment.
 */
class GroupRecommendFragment : BaseFragment<GroupRecommendBinding>(), TRDialogListener,
    NetworkStateListener {

    companion object {
        const val PAGE_NAME = "group_recommend"

        /**
         * Callers should build the fragment here, because onViewCreated reads groupId and
         * sourceType back from these argument keys.
         */
        fun newInstance(
            type: Int,
            groupId: String,
            sourceType: Int
        ): GroupRecommendFragment {
            return GroupRecommendFragment().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("groupId", groupId)
                    putInt("sourceType", sourceType)
                }
            }
        }
    }

    /**
     * mType is reassigned to 2 in onViewCreated whatever the "type" argument holds, so the empty
     * view always takes its non-1 text.
     */
    private var mType = 0
    private var preGroupId = ""
    private var mSourceType = 0


    /**
     * Cursor for the next fetchGroups call, copied from each response's pager and defaulting to
     * "1" when the pager is missing.
     */
    private var nextPage = ""
    /**
     * Stays true until the first load-more, so local groups are merged only into the initial page.
     */
    private var firstPage = true
    private val localGroups = mutableListOf<GroupBean>()
    /**
     * Set when a load-more fails offline; onConnected reads it to decide whether to retry.
     */
    private var loadMoreEnd = false
    /**
     * The group last tapped; it is posted when confirmResult fires and is the group quit when the
     * check dialog is confirmed.
     */
    private var selectGroup: GroupBean? = null
    /**
     * Created on first use, so the dialog exists only if the listener setup or a caller asks for
     * it.
     */
    private val mCheckTipsDialog by lazy {
        CheckDialog.create()
    }
    fun getCheckTipsDialog() = mCheckTipsDialog
    private var mSearchViewModel: SearchViewModel? = null

    private var mSearchGroupAdapter: GroupRecommendAdapter? = null

    override fun initView(view: View, savedInstanceState: Bundle?) {
        // Listens app-wide for CloseEvent while this fragment's lifecycle is at least CREATED, so
        // another screen can close the host activity.
        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java).observeEvent(
            this,
            CloseEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) { _: CloseEvent ->
            activity?.finish()
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): GroupRecommendBinding {
        return GroupRecommendBinding.inflate(inflater)
    }

    @SuppressLint("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.prepareRootView()

        // The "type" argument is not read here; mType only changes the empty-view text in
        // createEmptyView.
        mType = 2
        preGroupId = arguments?.getString("groupId") ?: ""
        mSourceType = arguments?.getInt("sourceType") ?: 0
        // sourceType 1 adds a cancel button that posts a null selection before finishing.
        if (mSourceType == 1) {
            mViewBinding?.cancelView?.isVisible = true
            mViewBinding?.cancelView?.setOnClickListener(this::onCancelClick)
            //未预选群组时显示提示图
            if (TextUtils.isEmpty(preGroupId)) {
                mViewBinding?.hintImage?.isVisible = true
            } else {
                mViewBinding?.hintImage?.isVisible = false
            }
        } else {
            mViewBinding?.cancelView?.isVisible = false
        }

        mSearchGroupAdapter = GroupRecommendAdapter().apply {
            // The adapter's footer triggers onLoadMore, which fetches the page held in nextPage.
            loadMoreModule.setOnLoadMoreListener {
                onLoadMore(this)
            }
            setOnItemClickListener(this@GroupRecommendFragment::onItemClick)
        }
        mViewBinding?.recyclerView?.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        mViewBinding?.recyclerView?.adapter = mSearchGroupAdapter
        initViewModel()

        mViewBinding?.progressBar?.gone()

        //关闭页面
        mViewBinding?.closeView?.setOnClickListener(this::onCloseClick)
        //打开搜索管理页
        mViewBinding?.manageView?.setOnClickListener(this::onManageClick)

        // On confirm, quits the currently selected group through the view model; the null-safe
        // call allows for the dialog being absent.
        getCheckTipsDialog()?.setListener(object : DialogListener {
            override fun onConfirm() {
                selectGroup?.groupId?.let {
                    mSearchViewModel?.quitGroup(it)
                }
            }

            override fun onDismiss() {
            }

        })

        // Must be paired with the unregister call in onDestroyView, or the listener outlives the
        // view.
        NetworkInfoUtil.register(this)
    }

    override fun lazyLoadData() {
        // Offline, the list is cleared and the no-network view is shown instead of starting a
        // request; its retry button fetches page "0" again.
        if (!NetworkInfoUtil.isNetworkConnected()) {
            mSearchGroupAdapter?.setNewInstance(ArrayList())
            mSearchGroupAdapter?.let {
                it.setEmptyView(createNoNetworkView(it.context))
                it.isUseEmpty = true
            }
            return
        }
        mViewBinding?.progressBar?.visible()
        // Page "0" is the first page; the spinner is hidden again when groupResult delivers.
        mSearchViewModel?.fetchGroups("0")
    }

    /**
     * Posting null tells listeners that no group was chosen.
     */
    private fun onCancelClick(view: View) {
        postSelectedGroup(null)
        activity?.finish()
    }

    override fun onConnected(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        // This runs only once per offline failure. The flag is cleared before the footer retries
        // loading the next page.
        if (loadMoreEnd) {
            loadMoreEnd = false
            // Posting to the RecyclerView runs the retry on the main thread, because the network
            // callback may arrive on another thread.
            mViewBinding?.recyclerView?.post {
                mSearchGroupAdapter?.loadMoreModule?.loadMoreToLoading()
            }
        }
    }

    override fun onDisconnected() {
    }

    override fun onDestroyView() {
        mViewBinding?.progressBar?.gone()
        // Unregistering before super keeps onConnected from touching a view that is being torn
        // down.
        NetworkInfoUtil.unregister(this)
        super.onDestroyView()
    }

    /**
     * Every display of this view reports a no-network page event for PAGE_NAME, and its retry
     * reloads from the first page.
     */
    fun createNoNetworkView(context: Context): View {
        return NoNetworkBigView(context).apply {
            showTitle(false)
            retry {
                mSearchViewModel?.fetchGroups("0")
                reportRetryClick(PAGE_NAME)
            }
            goToSetting {
                reportSettingClick(PAGE_NAME)
            }
            reportNoNetworkPage(PAGE_NAME)
        }
    }

    fun postSelectedGroup(group: GroupBean?) {
        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java).postEvent(
            GroupSelectEvent::class.java.name,
            GroupSelectEvent().apply {
                // type 6 and sourceType 1 are fixed here, so every selection posted from this
                // screen carries the same tags whatever sourceType the fragment got.
                this.type = 6
                this.sourceType = 1
                this.group = group
            },
            0L
        )
    }

    private fun onLoadMore(adapter: GroupRecommendAdapter) {
        if (!NetworkInfoUtil.isNetworkConnected()) {
            ToastFacade.show(com.transsion.baseui.R.string.base_net_err)
            // Completing and then failing puts the footer into its failed state, and loadMoreEnd
            // marks it for the automatic retry in onConnected.
            adapter.loadMoreModule.loadMoreComplete()
            adapter.loadMoreModule.loadMoreFail()
            loadMoreEnd = true
            return
        }
        // Cleared before the request, so a response that reports page "0" or no page no longer
        // pulls in local groups.
        firstPage = false
        mSearchViewModel?.fetchGroups(nextPage)
    }

    private fun initViewModel() {
        val that = requireActivity()
        // The view model is scoped to the activity, so it survives this fragment and its
        // currentGroups() list is shared with the activity.
        val viewModel = ViewModelProvider(that)[SearchViewModel::class.java]
        viewModel.groupResult().observe(viewLifecycleOwner) {
            val entity = it as SearchGroupEntity?
            val items = entity?.items
            val hasNext = entity?.pager?.hasMore ?: false
            // For example, pager {hasMore=true, nextPage="2"} makes the next onLoadMore request
            // "2", while a missing pager gives hasNext false and a cursor of "1".
            nextPage = entity?.pager?.nextPage ?: "1"
            mViewBinding?.progressBar?.gone()
            mSearchGroupAdapter?.apply {
                loadMoreModule.loadMoreComplete()
                // The empty view is set only when both the server page and the view model's
                // current groups are empty.
                if (items.isNullOrEmpty()) {
                    val datalist = viewModel.currentGroups()
                    if (datalist.isNullOrEmpty()) {
                        setEmptyView(createEmptyView())
                        isUseEmpty = true
                    }
                }
                // Local groups are prepended only to a first page, meaning page "0" or no page,
                // while firstPage is still true; later pages merge with an empty list.
                val morelocalGroups =
                    if (TextUtils.equals(entity?.pager?.page, "0") || TextUtils.isEmpty(entity?.pager?.page)) {
                        if (firstPage) GroupListMerger.localOnly(viewModel.currentGroups()) else mutableListOf<GroupBean>()
                    } else {
                        mutableListOf<GroupBean>()
                    }
                if (!items.isNullOrEmpty()) {
                    // markSelectedGroup changes the merged items in place, flagging the
                    // preselected group before they are added.
                    val mergedlist = GroupListMerger.merge(morelocalGroups, items)
                    markSelectedGroup(mergedlist)
                    if (mergedlist.isNotEmpty()) {
                        mSearchGroupAdapter?.addData(mergedlist)
                    } else {
                        loadMoreModule.loadMoreEnd(false)
                    }
                }
                // With more pages, auto load-more stays on; otherwise the footer shows its end
                // state without the end view.
                if (hasNext) {
                    loadMoreModule.isEnableLoadMore = hasNext
                    loadMoreModule.isAutoLoadMore = hasNext
                } else {
                    loadMoreModule.loadMoreEnd(false)
                }
                // A null entity marks the footer failed after the steps above have already run
                // with empty data.
                if (entity == null) {
                    loadMoreModule.loadMoreFail()
                }
            }
        }
        // An empty or null result is ignored; a non-empty one posts selectGroup and closes, or
        // does nothing if no group was tapped.
        viewModel.confirmResult().observe(viewLifecycleOwner) {
            if (TextUtils.isEmpty(it)) {
                return@observe
            }
            postSelectedGroup(selectGroup ?: return@observe)
            activity?.finish()
        }
        mSearchViewModel = viewModel
        // Called only after both observers are attached, so results from load() reach them.
        mSearchViewModel?.load()
    }

    private fun onItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        (mSearchGroupAdapter?.data?.get(position))?.run {
            // Stored first so that the check-dialog listener and confirmResult can use the tapped
            // group later.
            selectGroup = this
            postSelectedGroup(this)
            activity?.finish()
        }
    }

    private fun onCloseClick(view: View) {
        activity?.finish()
    }

    private fun onManageClick(view: View) {
        SearchManagerActivity.launch(requireContext(), 2)
    }

    override fun onLeftButtonClick(dialog: TRDialog) {
    }

    override fun onRightButtonClick(dialog: TRDialog) {
        // Only a dialog tagged "clear_tips" acts on confirm: it clears search history and hides
        // the cancel button.
        if (TextUtils.equals(dialog.tag, "clear_tips")) {
            SearchManager.getManager().clearHistory()
            mViewBinding?.cancelView?.isVisible = false
        }
    }

    /**
     * Returns the same list it received; with no preGroupId nothing is marked, and entries already
     * selected are never unmarked.
     */
    fun markSelectedGroup(list: List<GroupBean>?): List<GroupBean>? {
        if (TextUtils.isEmpty(preGroupId)) return list
        list?.forEach {
            if (TextUtils.equals(it.groupId, preGroupId)) {
                it.setSelect(true)
            }
        }
        return list
    }

    /**
     * Online it inflates the search empty layout with the retry button hidden; offline it falls
     * back to the no-network view.
     */
    fun createEmptyView(): View {
        if (NetworkInfoUtil.isNetworkConnected()) {
            val emptyView =
                this.layoutInflater.inflate(com.transsion.search.R.layout.view_search_empty, null)
            val emptyTips = emptyView.findViewById<TextView>(com.transsion.search.R.id.tv_empty_tips)
            val tipsIcon = emptyView.findViewById<ImageView>(com.transsion.search.R.id.iv_tips)
            val retryView: AppCompatTextView =
                emptyView.findViewById<AppCompatTextView>(com.transsion.search.R.id.tv_retry)
            // mType is 1 only if code elsewhere changes it, so after onViewCreated sets 2 this
            // picks user_follower_empty.
            emptyTips.setText(
                if (mType == 1) com.transsion.search.R.string.user_works_empty else com.transsion.search.R.string.user_follower_empty
            )
            retryView.isVisible = false
            tipsIcon.setImageResource(com.tn.lib.widget.R.mipmap.ic_no_content)
            return emptyView
        } else {
            return createNoNetworkView(requireContext())
        }
    }

}
