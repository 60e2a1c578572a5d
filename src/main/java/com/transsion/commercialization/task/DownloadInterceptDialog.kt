/*
 * Shows one recommended app that is not yet installed and reports how the user left through a
 * result code passed to the dismiss callback. onCreate registers the LiveData observer and
 * onViewCreated binds the views and fires the first loadData2 request. Each successful response
 * refills itemQueue, and refreshAppData2 pops items, skipping installed packages, until one is
 * shown or the queue empties and the next page is requested. Retry moves through the queue and
 * Refresh reloads until dataLoaded is set, after which it closes the dialog with code 3.
 * resultCode starts at 1, the open button sets 2 and refresh sets 3, and onDismiss delivers
 * whichever value was last set.
 */
package com.transsion.commercialization.task

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import com.blankj.utilcode.util.SizeUtils
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.image.ImageHelper
import com.transsion.commercialization.R
import com.transsion.commercialization.belnodex.ItemInfo
import com.transsion.commercialization.belnodex.BelnoDexViewModel
import com.transsion.commercialization.belnodex.PslManager
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import databinding.DialogDownloadInterceptLayoutBinding
import logging.Logger2
import tracking.BonusLogger
import tracking.BonusTracker
import util.FileSizeFormat
import java.util.Locale

/**
 * 下载拦截弹窗：
 * 加载推荐应用并展示，加载失败时可刷新
 */
class DownloadInterceptDialog : BaseDialog(R.layout.dialog_download_intercept_layout) {

    private var binding: DialogDownloadInterceptLayoutBinding? = null
    /**
     * Once true, the refresh button closes the dialog with code 3 instead of reloading; it is set
     * after a successful but empty response or after a second failure.
     */
    private var dataLoaded = false
    private var currentItem: ItemInfo? = null
    val mViewModel by lazy { BelnoDexViewModel() }
    /**
     * Counts successful responses and doubles as the page index sent to loadRecommendData: the
     * first request asks for page 0, and the request after one success asks for page 1.
     */
    private var successCount = 0
    /**
     * Counts failed responses for the life of the dialog and is never reset, so any second failure
     * sets dataLoaded.
     */
    private var failCount = 0
    /**
     * Value handed to dismissCallback: 1 on cancel or when open is tapped without network or
     * without an item, 2 after the open button reaches startPsActivity, and 3 from refresh once
     * dataLoaded is set.
     */
    private var resultCode: Int = 1

    // 待展示的推荐应用队列
    private val itemQueue = mutableListOf<ItemInfo>()
    private val iconSize = SizeUtils.dp2px(48f)
    private var dismissCallback: ((resultCode: Int) -> Unit)? = null

    private fun getLogTag() = javaClass.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            com.tn.lib.widget.R.style.center_DialogStyle
        )
        BonusTracker.trackShow()
        observeData()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The callback is invoked here rather than in each button handler, so every
        // dismissAllowingStateLoss path reports the current resultCode.
        dismissCallback?.invoke(resultCode)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
        // Back presses and outside taps cannot close the dialog, which leaves the buttons as the
        // way to dismiss it.
        dialog?.setCancelable(false)
        binding = DialogDownloadInterceptLayoutBinding.bind(view)
        loadData2()
        bindClickListeners()
    }

    private fun loadData2() {
        // loading 可见时说明正在加载中，避免重复请求
        if (binding?.loadingView?.visibility == View.GONE) {
            BonusLogger.debug("${getLogTag()} --> loadData() -- 开始加载数据 -- page = $successCount")
            mViewModel.loadRecommendData(successCount)
            binding?.loadingView?.visibility = View.VISIBLE
            binding?.groupContent?.visibility = View.GONE
        } else {
            BonusLogger.debug("${getLogTag()} --> loadData() -- 开始加载数据 -- page = $successCount -- 已经在加载中了，不要重复加载")
        }
    }

    fun observeData() {
        mViewModel.getRecommendLiveData().observe(this) { result ->
            if (result?.code == 0) {
                // ==================================== 加载成功后 ====================================
                successCount++
                // 隐藏loading
                binding?.loadingView?.visibility = View.GONE
                // The queue is replaced, not appended, so leftover items from the previous page
                // are dropped; result.data is a list of groups whose item lists are flattened in
                // order.
                itemQueue.clear()
                binding?.refreshIcon?.clearAnimation()
                result.data?.forEach {
                    it.data?.let { items ->
                        itemQueue.addAll(items)
                    }
                }
                if (itemQueue.isNotEmpty()) {
                    refreshAppData2()
                } else {
                    // An empty page counts as exhausted at once, whereas errors need two failures
                    // before dataLoaded is set.
                    dataLoaded = true
                    // 展示加载失败UI
                    showLoadFailUI2()
                }
            } else {
                // ==================================== 加载失败 ====================================
                failCount++
                // 隐藏loading
                binding?.loadingView?.visibility = View.GONE
                // Example: the first failure makes failCount 1 and refresh still reloads; the
                // second makes it 2, so the next refresh closes the dialog with code 3.
                if (failCount >= 2) {
                    dataLoaded = true
                }
                // 本次结果失败后，需要 显示加载失败UI
                showLoadFailUI2()
            }
        }
    }

    /**
     * Returns this so the call can be chained before showing; a callback set after dismissal
     * receives nothing.
     */
    fun setDismissCallback(callback: (resultCode: Int) -> Unit): DownloadInterceptDialog {
        dismissCallback = callback
        return this
    }

    /**
     * 隐藏加载失败 UI，显示应用信息
     */
    fun showContent() {
        binding?.loadFailLayout?.visibility = View.GONE
        binding?.appInfoLayout?.visibility = View.VISIBLE
        binding?.groupContent?.visibility = View.VISIBLE
    }

    /**
     * 加载应用信息
     */
    fun refreshAppData2() {
        if (itemQueue.isNotEmpty()) {
            // Installed apps are skipped by recursing, so with three installed items ahead of one
            // uninstalled item the fourth is shown after three nested calls, and a queue of only
            // installed apps ends in loadData2 for the next page.
            val itemInfo = itemQueue.removeAt(0)
            if (PslManager.isInstalled(itemInfo.packageName)) {
                Logger2.error(
                    "co_psl_",
                    "${getLogTag()} --> refreshAppData() -- 当前应用已经安装了，不再向用户展示 -- itemInfo = $itemInfo",
                    saveLog = true
                )
                refreshAppData2()
            } else {
                BonusLogger.debug(
                    "${getLogTag()} --> refreshAppData() -- 当前应用没有安装，向用户展示 -- itemInfo = $itemInfo"
                )
                currentItem = itemInfo
                showContent()
                val layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                    binding?.tvAppName?.gravity = Gravity.START
                } else {
                    binding?.tvAppName?.gravity = Gravity.END
                }
                binding?.tvAppName?.text = itemInfo.detail?.name
                binding?.tvStar?.text = itemInfo.star
                // A null size is shown as a formatted 0, and a null icon URL goes to the thumbnail
                // builder as an empty string, asking for a 48dp square in circle mode.
                val sizeSegment = FileSizeFormat.format(itemInfo.size ?: 0L, segment = 1)
                binding?.tvSize?.text = sizeSegment
                val imageUrlLoader = ImageHelper.getThumbnailUrl(
                    itemInfo.iconUrl ?: "",
                    iconSize,
                    iconSize,
                    enableCircleMode = true
                )
                val icon = binding?.ivAppIcon
                if (icon != null) {
                    context?.let {
                        ImageHelper.loadImage(
                            it,
                            icon,
                            imageUrlLoader
                        )
                    }
                }
            }
        } else {
            // Reached when the queue is empty, either directly from Retry or after skipping
            // installed apps; the guard in loadData2 stops a second request while one is pending.
            loadData2()
        }
    }

    /**
     * 展示加载失败UI
     */
    fun showLoadFailUI2() {
        BonusLogger.debug("${getLogTag()} --> showLoadFailUI() -- 加载失败")
        binding?.loadFailLayout?.visibility = View.VISIBLE
        // 隐藏普通应用信息
        binding?.appInfoLayout?.visibility = View.GONE
        // 停止刷新动画
        binding?.refreshIcon?.clearAnimation()
    }

    private fun bindClickListeners() {
        binding?.btnCancel?.setOnClickListener { onCancelClick(it) }
        binding?.btnOpen?.setOnClickListener { onOpenClick(it) }
        binding?.btnRetry?.setOnClickListener { onRetryClick(it) }
        binding?.btnRefresh?.setOnClickListener { onRefreshClick(it) }
    }

    private fun onCancelClick(view: View) {
        // ==================================== 取消 ====================================
        // resultCode 保持默认值，由 onDismiss() 回调
        dismissAllowingStateLoss()
    }

    private fun onOpenClick(view: View) {
        // ==================================== 打开 ====================================
        if (!NetworkInfoUtil.isNetworkConnected()) {
            Logger2.error(
                "co_psl_",
                "${getLogTag()} --> 网络不可用 按照失败处理",
                saveLog = true
            )
            dismissAllowingStateLoss()
        } else {
            if (currentItem == null) {
                Logger2.error(
                    "co_psl_",
                    "${getLogTag()} --> 安装失败，当前下载信息为空",
                    saveLog = true
                )
                dismissAllowingStateLoss()
            } else {
                BonusTracker.trackOpenClick()
                val result = PslManager.startPsActivity(
                    itemInfo = currentItem,
                    tryInstallByGoogle = true
                )
                // Both outcomes set resultCode to 2, and a false return from startPsActivity is
                // only logged.
                if (result) {
                    resultCode = 2
                } else {
                    resultCode = 2
                    Logger2.error(
                        "co_psl_",
                        "${getLogTag()} --> BelnoDexUtils.startPsActivity == false -- PS 打开失败",
                        saveLog = true
                    )
                }
                dismissAllowingStateLoss()
            }
        }
    }

    private fun onRetryClick(view: View) {
        // ==================================== 重试 ====================================
        BonusTracker.trackRetryClick()
        if (itemQueue.isNotEmpty()) {
            // 展示队列中的下一个应用
            refreshAppData2()
        } else {
            // 队列为空时重新请求数据
            loadData2()
        }
    }

    private fun onRefreshClick(view: View) {
        // ==================================== 刷新 ====================================
        if (dataLoaded) {
            // Code 3 tells the caller that loading gave up after an empty page or two failures, as
            // distinct from a cancel.
            resultCode = 3
            dismissAllowingStateLoss()
        } else {
            // The icon turns once per second and repeats until the success branch of observeData
            // or showLoadFailUI2 clears the animation.
            val rotateAnimation = RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            rotateAnimation.duration = 1000
            // 设置动画重复次数
            rotateAnimation.repeatCount = Animation.INFINITE
            binding?.refreshIcon?.startAnimation(rotateAnimation)
            // 重置 loading 状态，保证 loadData 能够发起请求
            binding?.loadingView?.visibility = View.GONE
            // 重新加载
            loadData2()
        }
    }

    companion object

}
