/*
 * Shows a picker for downloading several resources of one subject, grouped and split by
 * resolution, and starts the downloads the user checks. onCreate reads the arguments that
 * newInstance packs. initViewModel observes the shared download list and the path data, and each
 * loaded list shows one cached DownloadReDetectorGroupFragment per resolution inside fl_content.
 * That child reports selections back through listeners into checkedList, selectedSize and
 * sizeText. The download button uses that state: it checks network, selection and login, assigns
 * task ids, hands the beans to StartDownloadHelper and to DownloadManagerApi on an IO coroutine,
 * and finally switches the page state to show tips.
 */
package com.galviza.downloader.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.report.FirebaseAnalyticsManager
import com.transsion.baselib.report.LogViewWriter
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.commercializationapi.ITaskCenterApi
import com.transsion.moviedetailapi.bean.DownloadResolutionItem
import com.transsion.moviedetailapi.bean.Subject
import com.galviza.downloader.DownloadManagerApi
import com.galviza.downloader.R
import com.galviza.downloader.api.DownloadPageType
import com.galviza.downloader.bean.DownloadListBean
import com.galviza.downloader.manager.DownloadInterceptManager
import com.galviza.downloader.manager.StartDownloadHelper
import com.galviza.downloader.util.DownloadUtil
import com.galviza.downloader.viewmodel.DownloadCheckedState
import com.galviza.downloader.viewmodel.DownloadListManager
import com.galviza.downloader.viewmodel.DownloadPathManager
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import com.galviza.flow.event.sync.event.DownloadRefreshEvent
import databinding.DownloadReDetectorGroupMainBinding
import util.FileSizeFormat
import intercept.InterceptListener
import logging.Logger2
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import toast.ToastFacade
import extensions.ViewUtils

/**
 * 下载重探测分组主页面
 */
class DownloadReDetectorGroupMainFragment : DownloadReDetectorBaseFragment<DownloadReDetectorGroupMainBinding>() {
    /**
     * These fields are filled once in onCreate from the argument keys that newInstance writes;
     * absent strings fall back to "", while subject and groupId stay null.
     */
    private var subject: Subject? = null
    private var groupId: String? = null
    private var ops = ""
    private var targetResourceId = ""
    private var moduleName = ""
    private var pageFrom = ""
    private var lastPageFrom = ""

    /**
     * Mirrors the selected flag of ivSelectAll after each toggle and is passed to the group list's
     * selectAll.
     */
    private var allSelected = false
    private var sizeText = ""
    /**
     * Sum of sizes of checked beans that are not isUnable, recomputed in updateCheckedList and
     * checked against storage before downloading.
     */
    private var selectedSize = 0L
    /**
     * The child fragment currently shown for the active resolution; it is replaced on every
     * showResolutionFragment call.
     */
    private var groupFragment: DownloadReDetectorGroupFragment? = null
    /**
     * Coroutine scope on the IO dispatcher, created per fragment instance and used to add download
     * tasks off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * CopyOnWriteArrayList iterates over a snapshot, so the IO coroutine's loop in startDownload
     * is not disturbed when updateCheckedList clears and refills the list on the main thread.
     */
    private var checkedList = CopyOnWriteArrayList<DownloadBean>()

    /** 下载管理实例 */
    private val startDownloadHelperLazy = lazy { StartDownloadHelper() }
    /**
     * The helper is created on first access, which is only in startDownload.
     */
    private val startDownloadHelper get() = startDownloadHelperLazy.value

    override fun isPathEntranceShown(): Boolean { return false}
    override fun isExtraOptionEnabled(): Boolean { return false }
    override fun getPageTag(): String { return "" }
    override fun onPostCreate() {}
    override fun initViewsAndPermission() {
        setupViews()
        refreshPermissionState()
    }

    override fun initViewModel() {
        // Only the first entry of the manager's live-data list is observed, so the manager must
        // have created it before this fragment's view model is initialised.
        val liveData = DownloadListManager.instance().getLiveDataList()[0] as MutableLiveData<DownloadListBean?>?
        liveData?.observe(this) { bean: DownloadListBean? ->
            // 查询下载集合后，更新UI
            onResolutionLoaded(bean)
        }

        // Both path observers are bound to the parent fragment's lifecycle; without a parent
        // neither is registered, but reload below still runs.
        parentFragment?.let {
            //  刷新用户选择地址
            viewModel?.pathSelectData()?.observe(it) { selectInfo ->
                if (selectInfo == null) {
                    return@observe
                }
                Logger2.log(logTag(), "path select path = ${selectInfo.name} ")
                mViewBinding?.downloadPathEntrance?.updatePathName(selectInfo.name, selectInfo.displayPath)
            }

            // 刷新下载路径列表
            viewModel?.pathListData()?.observe(it) {
                // 根据 path file 刷新 path txt
                for (data in it) {
                    // Only the first selected entry is applied; the break below stops the loop, so
                    // a later selected entry is ignored.
                    if (!data.isSelected) {
                        continue
                    }

                    setRootPath(data)
                    Logger2.log(logTag(), "cur download path = ${data.name} ")
                    // 设置下载根目录
                    RoomAppMMKV.getMMKV().putString("download_root_path", data.rootPath)
                    RoomAppMMKV.getMMKV().putString("download_root_path_name", data.name)
                    RoomAppMMKV.getMMKV().putInt("download_root_path_type", data.type)
                    // 更新地址
                    mViewBinding?.downloadPathEntrance?.updatePathName(data.name, data.displayPath)
                    break
                }
            }
        }
        // Reload is triggered after the observers are attached, so its results reach them.
        viewModel?.reload()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        pageFrom = bundle?.getString("extra_page_from") ?: ""
        lastPageFrom = bundle?.getString("extra_last_page_from") ?: ""
        // The subject is read as Serializable under the same key newInstance stores it with; a
        // missing value leaves subject null, which later skips the download intercept.
        subject = bundle?.getSerializable("extra_subject") as Subject?
        groupId = bundle?.getString("extra_group_id")
        ops = bundle?.getString("extra_ops") ?: ""
        targetResourceId = bundle?.getString("extra_target_resource_id") ?: ""
        moduleName = bundle?.getString("extra_module_name") ?: ""

        logViewConfig?.params?.put("page_from", pageFrom)
        logViewConfig?.params?.put("last_page_from",lastPageFrom)
        logViewConfig?.params?.put("subject_id", subject?.subjectId ?: "")
        logViewConfig?.params?.put("ops", ops)
        // The view-log parameters are set here, before the view exists, using the values read just
        // above; type is fixed to "2" for this page.
        logViewConfig?.params?.put("type", "2")
    }

    override fun onDestroy() {
        // Clearing the callback and the shared live-data list on destroy stops the singleton
        // manager from holding this page's observers; a failure while clearing is only printed so
        // destruction continues.
        val downloadListManager = DownloadListManager.instance()
        downloadListManager.setCallback(null)
        try {
            downloadListManager.getLiveDataList().clear()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onEmptyHook() {}

    override fun onResume() {
        super.onResume()
        // Permission state is re-read on every resume so the path entrance reflects changes made
        // in system settings.
        refreshPermissionState()
    }

    private fun refreshPermissionState() {
        if (hasAllFilesPermission()) {
            mViewBinding?.downloadPathEntrance?.onPermissionDenied()
        } else {
            mViewBinding?.downloadPathEntrance?.onPermissionRefresh()
        }
    }

    override fun onPermissionGranted() {
        super.onPermissionGranted()
        mViewBinding?.downloadPathEntrance?.onPermissionGranted()
    }

    override fun onPermissionDenied() {
        super.onPermissionDenied()
        mViewBinding?.downloadPathEntrance?.onPermissionDenied()
    }

    override fun onPermissionCheck() {
        super.onPermissionCheck()
        // When hasAllFilesPermission is true the all-files request is launched; otherwise the
        // entrance is switched straight to its granted state.
        if (hasAllFilesPermission()) {
            requestAllFilesPermission()
        } else {
            mViewBinding?.downloadPathEntrance?.onPermissionGranted()
        }
    }

    override fun onPermissionRefresh() {
        super.onPermissionRefresh()
        mViewBinding?.downloadPathEntrance?.onPermissionRefresh()
    }

    private fun setupViews() {
        // subjectType 为 4 时隐藏下载路径入口
        if (subject?.subjectType == 4) {
            mViewBinding?.downloadPathEntrance?.visibility = View.GONE
        }
        // 配置视图数据
        mViewBinding?.contentContainer?.layoutParams?.height = getContentHeight()

        mViewBinding?.ivClose?.setOnClickListener {
            closePage()
        }

        // 点击全选
        mViewBinding?.tvSelectAll?.setOnClickListener {
            toggleSelectAll()
        }
        mViewBinding?.ivSelectAll?.setOnClickListener {
            toggleSelectAll()
        }

        // Download点击
        mViewBinding?.btnDownload?.setOnClickListener {
            // The download click runs three gates in order: network, non-empty selection, then
            // login through the task-center service; only after login succeeds and the intercept
            // manager passes does startDownload run.
            if (!NetworkInfoUtil.isNetworkConnected()) {
                ToastFacade.show(com.tn.lib.widget.R.string.no_network_toast)
                return@setOnClickListener
            }
            if (checkedList.isEmpty()) {
                ToastFacade.show(R.string.download_unselected_tips)
                return@setOnClickListener
            }

            val taskCenterService = ARouter.getInstance().navigation(ITaskCenterApi::class.java) as ITaskCenterApi
            taskCenterService.checkLogin(object : InterceptListener {
                override fun onFail() {}
                override fun onSuccess() {
                    attachedActivity()?.let { act ->
                        subject?.let { s ->
                            DownloadInterceptManager.instance().intercept(act, s) {
                                startDownload()
                            }
                        }
                    }
                }
            })
        }

        // 点击选择地址
        mViewBinding?.downloadPathEntrance?.run {
            setChangeClickCallback {
                // Setting page state 4 hands navigation to whatever observes pageState.
                viewModel?.pageState()?.value = 4
            }
            setPermissionClickCallback {
                // With permission already granted, the all-files request is made only when
                // hasAllFilesPermission reports true, and the callback ends either way.
                if (DownloadUtil.isPermissionGranted()) {
                    if (hasAllFilesPermission()) {
                        requestAllFilesPermission()
                    }
                    return@setPermissionClickCallback
                }
                // 首次调用
                if (isFirstRootPathRequest()) {
                    // The first-request flag is cleared both in memory and in MMKV before
                    // launching, so the next click takes the non-first branch.
                    setFirstRootPathRequest(false)
                    RoomAppMMKV.getMMKV().putBoolean("download_root_path_permission_first", false)
                    rootPathLauncher.launch(DownloadUtil.rootPathIntent())
                    return@setPermissionClickCallback
                }
                // 非首次调用
                if (DownloadUtil.canRequest(this@DownloadReDetectorGroupMainFragment)) {
                    DownloadPathManager.show()
                } else {
                    rootPathLauncher.launch(DownloadUtil.rootPathIntent())
                }
            }
        }

        // The loading view stays visible until the child fragment reports loading finished through
        // setOnLoadingListener.
        mViewBinding?.loadingView?.isVisible = true
    }

    /**
     * Runs only after the network, selection, login and intercept checks in the download click
     * listener.
     */
    private fun startDownload() {
        // 存储空间不足
        if (isStorageInsufficient(selectedSize)) return

        // A visible selectAllLoading means the child is still applying select-all, so the
        // selection is not final and the download is refused.
        if (mViewBinding?.selectAllLoading?.visibility == View.VISIBLE) {
            Logger2.log("download", "DownloadReDetectorGroupMainFragment --> onDownload() --> 当前正在全选中", true)
            return
        }
        Logger2.log(logTag(), "onDownload ")
        // 显示加载进度，隐藏下载图标和文案
        mViewBinding?.downloadingMask?.let {
            ViewUtils.show(it)
        }
        mViewBinding?.ivDownload?.let {
            ViewUtils.hide(it)
        }
        mViewBinding?.tvDownload?.let {
            ViewUtils.hide(it)
        }
        mViewBinding?.downloadProgress?.let {
            ViewUtils.show(it)
        }

        // Each checked bean gets a fresh UUID as taskId before reporting, and the same id is sent
        // in the click report, so reports and tasks share it.
        for (bean in checkedList) {
            val uuid = UUID.randomUUID().toString()
            bean.taskId = uuid
            // 为每个任务生成唯一 taskId
            reportDownloadClick(pageFrom, lastPageFrom,bean.subjectId, bean.postId, ops, bean.resourceId, uuid)
            Logger2.log("download", "剧集多资源，下载点击，开始下载: subjectId = ${bean.subjectId},resourceId = ${bean.resourceId}, name = ${bean.totalTitleName}", true)
        }
        // The adapter gets the beans after their task ids are set.
        downloadAdapter.updateData(checkedList)

        // 开始下载所选资源
        startDownloadHelper.startDownloadResource(checkedList)

        // Tasks are added one by one on IO; only when the page came from the series page is a
        // refresh event posted, on the main thread, built from the page subject rather than from
        // each bean.
        scope.launch {
            // 逐个添加下载任务
            for (downloadBean in checkedList) {
                DownloadManagerApi.instance()
                    .addDownloadTask(
                        downloadBean.subjectId,
                        downloadBean.resourceId,
                        downloadBean.isSeries,
                        downloadBean.totalEpisode,
                        downloadBean.isMultiresolution,
                        downloadBean.isMultiresolution
                    )
            }

            if (pageFrom == DownloadPageType.SERIES.pageName) {
                withContext(Dispatchers.Main) {
                    val event = DownloadRefreshEvent(
                        subject?.subjectId,
                        subject?.resourceDetector?.resourceId,
                        true,
                        subject?.isSeries ?: true
                    )
                    val flowEventBus =
                        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java)
                    flowEventBus.postEvent(DownloadRefreshEvent::class.java.name, event, 0)
                }
            }
        }

        // 延迟展示下载提示
        val delayMillis = checkedList.size / 20 * 100 + 300L
        // The delay is posted on the downloadProgress view, so it runs on the main thread only
        // while that view is attached.
        mViewBinding?.downloadProgress?.postDelayed({
            prepareDownloadTips()
        }, delayMillis)
    }

    private fun prepareDownloadTips() {
        // An empty list is skipped because the state needs the first bean.
        if (checkedList.isEmpty()) {
            return
        }
        // The tip state carries the count, the last computed sizeText and the first checked bean.
        viewModel?.checkedState()?.value =
            DownloadCheckedState(checkedList.size, sizeText, checkedList[0], false)
        viewModel?.pageState()?.value = 3
    }

    fun onResolutionLoaded(bean: DownloadListBean?) {
        // 多分辨率时显示 Resolution Tab
        if (bean?.resolutionList?.isNotEmpty() == true && (bean.resolutionList?.size ?: 0) > 1) {
            selectResolution(bean)
            mViewBinding?.resolutionTab?.visibility = View.VISIBLE
            setupResolutionTab(bean.resolutionList!!)
        } else {
            mViewBinding?.resolutionTab?.visibility = View.GONE
        }
        // The child fragment is always shown with index 0 here, because selectResolution has
        // already moved the current resolution to the front; a null bean or resolution falls back
        // to resolution 0.
        showResolutionFragment(bean?.resolution ?: 0, 0)
    }

    private fun selectResolution(bean: DownloadListBean?) {
        // 将当前清晰度标记为选中并移至首位
        val resolution = bean?.resolution
        // Marks every item matching the current resolution as selected, keeping the last matching
        // index. For example, with [480, 720, 1080] and resolution 1080, index 2 is marked and
        // swapped to the front, giving [1080, 720, 480]. If nothing matches, the list is left as
        // it is.
        var selectIndex = 0
        bean?.resolutionList?.forEachIndexed { index, resolutionItem ->
            if (resolution != null && resolutionItem.resolution == resolution) {
                resolutionItem.isSelected = true
                selectIndex = index
            }
        }
        if (selectIndex > 0 && bean != null) {
            bean.resolutionList?.let {
                Collections.swap(it, selectIndex, 0)
            }
        }
    }

    /**
     * 全选 / 取消全选
     */
    private fun toggleSelectAll() {
        // Select-all is ignored only when the child explicitly reports nothing left unselected;
        // with no child yet the icon still toggles and the selectAll call is skipped.
        if (groupFragment?.hasUnselected() == false) {
            return
        }
        mViewBinding?.ivSelectAll?.let {
            it.isSelected = !it.isSelected
            allSelected = it.isSelected
            // 同步全选状态到分组列表
            groupFragment?.selectAll(allSelected)
        }
    }

    private fun setupResolutionTab(resolutionList: MutableList<DownloadResolutionItem>) {
        // Tapping a tab shows, or creates, the child for that resolution with the tapped index.
        mViewBinding?.resolutionTab?.setResolutionItemClickListener { index, resolutionItem ->
            showResolutionFragment(resolutionItem.resolution, index)
        }
        mViewBinding?.resolutionTab?.setContentData(resolutionList)
    }

    /**
     * 更新 checkedList
     */
    private fun updateCheckedList(data: List<DownloadBean>, allSelected: Boolean) {
        // checkedList keeps every bean the child reports, including isUnable ones, while the size
        // below counts only the enabled ones. For example, sizes 100, 200 (unable) and null give a
        // selectedSize of 100.
        checkedList.clear()
        checkedList.addAll(data)
        val selectedSize = data.filter {
            !it.isUnable
        }.sumOf {
            it.size ?: 0L
        }
        this.selectedSize = selectedSize
        // With nothing downloadable the bar shows the plain label and the select-all icon is
        // cleared even if the child reported allSelected; sizeText is reassigned only in the
        // non-zero branch.
        if (selectedSize == 0L) {
            // 更新下载bar下载大小
            mViewBinding?.tvDownload?.text = getString(R.string.str_download)
            // 无可下载大小时取消全选状态
            mViewBinding?.ivSelectAll?.isSelected = false
        } else {
            // 更新下载bar下载大小
            this.sizeText = FileSizeFormat.format(selectedSize, 1)
            mViewBinding?.tvDownload?.text = getString(R.string.str_download) + " · " + sizeText
            mViewBinding?.ivSelectAll?.isSelected = allSelected
        }
    }

    private fun hideAllChildFragments() {
        // Each child is hidden in its own immediate transaction; state loss is allowed so this can
        // run after state is saved.
        childFragmentManager.fragments.forEach {
            childFragmentManager.beginTransaction()
                .hide(it)
                .commitNowAllowingStateLoss()
        }
    }

    private fun showResolutionFragment(resolution: Int, selectedIndex: Int) {
        // The tag includes the resolution, so each resolution keeps one child fragment that is
        // reused when shown again rather than recreated.
        val groupTag = "fragment_download_group-$resolution"
        Logger2.log(logTag(), "group showFragment, resolution = $resolution")
        // 首先隐藏所有已添加的 Fragment
        hideAllChildFragments()
        // 尝试查找已存在的 Fragment
        val resolutionFragment = childFragmentManager.findFragmentByTag(groupTag)
            ?: let {
                // 如果不存在，则创建新的 Fragment 并添加
                createGroupFragment(resolution, selectedIndex)
            }
        // The cast assumes that every fragment under this tag was made by createGroupFragment.
        groupFragment = resolutionFragment as DownloadReDetectorGroupFragment
        // 如果 Fragment 已经添加到管理器中，则显示该 Fragment；否则，添加该 Fragment
        if (resolutionFragment.isAdded) {
            childFragmentManager.beginTransaction()
                .show(resolutionFragment)
                .commitNowAllowingStateLoss()
        } else {
            childFragmentManager.beginTransaction()
                .add(R.id.fl_content, resolutionFragment, groupTag)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * 创建 DownloadReDetectorGroupFragment 对象并设置回调
     */
    private fun createGroupFragment(
        resolution: Int,
        selectedIndex: Int
    ): DownloadReDetectorGroupFragment {
        // The child gets the page arguments plus the resolution and index, and its four listeners
        // feed this page: selection into updateCheckedList, size text into the download label,
        // processing into selectAllLoading and loading into loadingView.
        return DownloadReDetectorGroupFragment.newInstance(pageFrom, lastPageFrom, subject, groupId, ops, targetResourceId, resolution, selectedIndex).apply {
            setOnSelectionListener { checkedList, allSelected ->
                updateCheckedList(checkedList, allSelected)
            }
            setOnSizeTextListener {
                if (!it.isNullOrEmpty()) {
                    // A size text from the child overwrites the label set in updateCheckedList; an
                    // empty or null one leaves just the download string.
                    this@DownloadReDetectorGroupMainFragment.mViewBinding?.tvDownload?.text = getString(R.string.str_download) + " · " + it
                } else {
                    this@DownloadReDetectorGroupMainFragment.mViewBinding?.tvDownload?.text = getString(R.string.str_download)
                }
            }
            setOnProcessingListener {
                this@DownloadReDetectorGroupMainFragment.mViewBinding?.selectAllLoading?.isVisible = it
            }
            setOnLoadingListener { loading ->
                this@DownloadReDetectorGroupMainFragment.mViewBinding?.loadingView?.isVisible = loading
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DownloadReDetectorGroupMainBinding {
        return DownloadReDetectorGroupMainBinding.inflate(inflater)
    }

    private fun reportDownloadClick(
        eventName: String?,
        pageFrom: String,
        subjectId: String?,
        postId: String?,
        ops: String?,
        resourceId: String?,
        taskId: String?
    ) {
        // Reports the click to two sinks: the full map to LogViewWriter, and only resource_id and
        // subject_id to Firebase Analytics.
        val map: MutableMap<String, String?> = HashMap()
        // 当前location
        map["page_from"] = pageFrom
        // 视频id
        map["subject_id"] = subjectId
        // 视频post id
        map["post_id"] = postId
        map["ops"] = ops
        // 多资源下资源信息
        map["resource_id"] = resourceId
        // 任务id
        map["task_id"] = taskId
        // 代表此次上报来自哪个模块
        map["module_name"] = moduleName

        // A null event name falls back to "download_click".
        LogViewWriter.reportClick(eventName ?: "download_click", "download_click", map)

        val analyticsBundle = Bundle()
        analyticsBundle.putString("resource_id", resourceId)
        analyticsBundle.putString("subject_id", subjectId)
        FirebaseAnalyticsManager.logEvent("download_click", analyticsBundle)
    }

    companion object {
        fun newInstance(
            pageFrom: String?,
            lastPageFrom: String?,
            subject: Subject?,
            groupId: String?,
            ops: String?,
            targetResourceId: String?,
            moduleName: String?
        ): DownloadReDetectorGroupMainFragment {
            // The keys here must match the ones onCreate reads; nulls are stored as they are and
            // become "" or null when read.
            val args = bundleOf(
                "extra_page_from" to pageFrom,
                "extra_last_page_from" to lastPageFrom,
                "extra_subject" to subject,
                "extra_group_id" to groupId,
                "extra_ops" to ops,
                "extra_target_resource_id" to targetResourceId,
                "extra_module_name" to moduleName
            )

            return DownloadReDetectorGroupMainFragment().apply {
                arguments = args
            }
        }
    }
}
