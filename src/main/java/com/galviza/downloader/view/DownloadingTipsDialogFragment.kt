/*
 * A bottom-sheet dialog shown for a download: it shows the file size passed to newInstance, loads
 * a native ad, and offers close, a novel-downloads shortcut and a play button. newInstance stores
 * the size in the arguments, and onCreate reads it back and applies the bottom theme.
 * onCreateDialog sizes the sheet, and onViewCreated binds the views and then starts the ad load.
 * Play sends the DownloadBean set through setDownloadBean to a shorts, video or audio screen, so
 * it must be set before the tap. The ad manager is created on first load and released in
 * onDestroy.
 */
package com.galviza.downloader.view

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.audio.AudioBean
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.baseui.util.DisplayUtil
import com.transsion.wrapperad.middle.WrapperAdListener
import com.transsion.wrapperad.middle.WrapperNativeManager
import com.transsion.wrapperad.util.AdLogger
import com.galviza.downloader.R
import com.galviza.downloader.manager.DownloadManagerApi2
import com.galviza.downloader.manager.DownloadManagerProvider
import com.galviza.downloader.util.DownloadUtil
import dao.AudioDao
import downloader.view.DialogBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DownloadingTipsDialogFragment : BaseDialog(R.layout.downloading_tips_dialog_fragment_layout) {

    private var nativeAdManager: WrapperNativeManager? = null
    private var binding: DialogBinding? = null

    /**
     * Resolved on first use from the application context, so it does not depend on the fragment
     * still being attached.
     */
    private val downloadManagerLazy = lazy {
        val context = Utils.getApp()
        DownloadManagerProvider.getDownloadManager(context)
    }

    private val audioDaoLazy: Lazy<AudioDao> = lazy {
        AppDatabase.getInstance(Utils.getApp()).audioDao()
    }

    private val downloadManager: DownloadManagerApi2 by downloadManagerLazy
    val audioDao: AudioDao by audioDaoLazy

    private var downloadBean: DownloadBean? = null
    private var fileSize: Int? = null

    /**
     * Used only as the prefix of ad error log lines.
     */
    private val simpleTag: String
        get() = DownloadingTipsDialogFragment::class.java.simpleName

    companion object {
        /**
         * The size travels in the arguments Bundle, so it is still there when the fragment is
         * recreated, unlike a value set in a constructor.
         */
        fun newInstance(paramFileSize: Int) = DownloadingTipsDialogFragment().apply {
            arguments = bundleOf("arguments_file_size" to paramFileSize)
        }
    }

    fun setDownloadBean(downloadBean: DownloadBean) {
        this.downloadBean = downloadBean
    }

    /**
     * Two thirds of the screen height, using integer division, e.g. 2400 px gives 2400 - 800 =
     * 1600, and 2000 px gives 2000 - 666 = 1334.
     */
    private fun getDialogHeight(): Int {
        return (resources.displayMetrics.heightPixels / 3).run {
            resources.displayMetrics.heightPixels - this
        }
    }

    private fun openDownloadedContent() {
        // Does nothing when no bean was set. Videos split into shorts and regular detail, and
        // everything else is treated as audio.
        downloadBean?.run {
            if (this.isVideo()) {
                if (this.isShotTV) {
                    openShortsDetail()
                }else{
                    openVideoDetail()
                }
            } else {
                openAudioDetail()
            }
        }
    }

    private fun showAd() {
        // Runs in lifecycleScope, so the load is cancelled with the fragment's lifecycle.
        lifecycleScope.launch {
            if (nativeAdManager == null) {
                nativeAdManager = WrapperNativeManager()
            }
            nativeAdManager?.loadNativeAd("DownloadPopupScene", object : WrapperAdListener() {
                override fun onError(errorCode: TAdErrorCode?) {
                    super.onError(errorCode)
                    // On error it only logs, and the ad layout keeps the visibility it has in the
                    // layout.
                    AdLogger.error("$simpleTag --> loadNativeAd() --> onError --> p0 = $errorCode")
                }

                override fun onLoad() {
                    super.onLoad()
                    // The ad layout is made visible before rendering, so the ad appears only after
                    // a successful load.
                    binding?.adLayout?.visibility = View.VISIBLE
                    nativeAdManager?.showNativeAd(binding?.adContainer)
                }
            })
        }
    }

    private fun bindViews() {
        binding?.apply {
            ivClose.setOnClickListener(::onCloseClick)
            tvNovel.setOnClickListener(::onNovelClick)
            tvPlay.setOnClickListener(::onPlayClick)
        }

        // Shows the size read in onCreate, padded by one space on each side.
        binding?.tvTipsMsg?.text = " $fileSize "
    }

    private fun onCloseClick(view: View?) {
        // dismissAllowingStateLoss does not throw when the tap arrives after the host's state has
        // been saved.
        dismissAllowingStateLoss()
    }

    private fun onNovelClick(view: View?) {
        // Opens the novel download screen on its second page (index 1).
        ARouter.getInstance()
            .build("/novel/download")
            .withInt("extra_page_index", 1)
            .navigation()
        dismissAllowingStateLoss()
    }

    private fun onPlayClick(view: View?) {
        openDownloadedContent()
        dismissAllowingStateLoss()
    }

    fun openShortsDetail(){
        downloadBean?.let {
            ARouter.getInstance()
                .build("/shorts/detail")
                .withSerializable("item_object", DownloadUtil.buildItemObject(it))
                .withInt("ep", it.ep)
                .navigation()
        }
    }

    /**
     * Starts or resumes the download before navigating. A completed download gets no proxy URL. An
     * unfinished one gets the file path from the download manager, so the player can read the part
     * written so far.
     */
    fun openVideoDetail() {
        val isCompleted = downloadBean?.isCompleted() ?: false
        downloadManager.start(downloadBean!!)
        val proxyUrl: String? = when {
            isCompleted -> null
            else -> {
                val context = Utils.getApp()
                val downloadManager = DownloadManagerProvider.getDownloadManager(context)
                downloadManager.getFilePath(downloadBean!!)
            }
        }

        // open video detail.
        ARouter.getInstance()
            .build("/video/detail")
            .withString("extra_local_path", downloadBean?.path)
            .withString("extra_url", downloadBean?.url)
            .withString("extra_proxy_url", proxyUrl)
            .withString("extra_resource_id", downloadBean?.resourceId)
            .withString("extra_subject_id", downloadBean?.subjectId)
            .withString("extra_name", downloadBean?.name)
            .withString("extra_post_id", downloadBean?.postId)
            .withBoolean("extra_completed", isCompleted)
            .withBoolean("extra_is_series", downloadBean?.isSeries ?: false)
            .withString("extra_page_from", downloadBean?.pageFrom)
            .navigation(context)
    }

    /**
     * open audio detail
     */
    fun openAudioDetail() {
        // Runs off the main thread because it queries the database. Nothing happens unless the
        // fragment's context is an AppCompatActivity.
        CoroutineScope(Dispatchers.IO).launch {
            if (context is AppCompatActivity) {
                downloadManager.start(downloadBean!!)
                // Looks up an existing audio entry by the download URL. A new one is built only
                // when none exists, with timestamp 0, series and episode defaulting to 0, and the
                // download URL also used as the play URL.
                var audioBean = audioDao.queryByUrl(downloadBean!!.url)
                if (audioBean == null) {
                    audioBean = AudioBean(
                        url = downloadBean!!.url,
                        cover = downloadBean!!.cover,
                        timestamp = 0L,
                        size = downloadBean!!.size,
                        playUrl = downloadBean!!.url,
                        title = downloadBean!!.name,
                        postId = downloadBean?.postId,
                        orgId = downloadBean?.subjectId,
                        seriesId = downloadBean?.se ?: 0,
                        episodeId = downloadBean?.ep ?: 0,
                        orgName = downloadBean?.subjectName
                    )
                    audioBean.postId = downloadBean!!.postId
                    audioBean.resourceId = downloadBean!!.resourceId
                    audioBean.subjectId = downloadBean!!.subjectId
                    audioBean.groupId = downloadBean!!.groupId
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.transsion.baseui.R.style.BottomDialogTheme)
        arguments?.let {
            // getInt returns 0 when the key is absent, so fileSize stays null only when there are
            // no arguments at all.
            fileSize = it.getInt("arguments_file_size")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val bottomSheetDialog = BottomSheetDialog(context, theme)
        bottomSheetDialog.window?.apply {
            setWindowAnimations(com.transsion.baseui.R.style.BaseBottomDialogAnimation)
        }
        bottomSheetDialog.window?.run {
            setGravity(Gravity.BOTTOM)
            // 设置背景色的透明度，范围[0,1]
            setDimAmount(0.5f)
            // Falls back to fresh LayoutParams when the window has none yet, so the width and
            // height can still be applied.
            val windowParams = attributes ?: WindowManager.LayoutParams()
            // Full screen width, and a height from getDialogHeight.
            windowParams.width = DisplayUtil.getScreenWidth(context)
            windowParams.height = getDialogHeight()
            // A null background lets the layout's own background show through.
            setBackgroundDrawable(null)
            setAttributes(windowParams)
        }

        return bottomSheetDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        nativeAdManager?.destroy()
        // Cleared so a later showAd call creates a fresh manager instead of reusing a destroyed
        // one.
        nativeAdManager = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding has to exist before bindViews and showAd, because both reach views through
        // it.
        binding = DialogBinding.bind(view)
        bindViews()
        showAd()
    }

}
