/*
 * Zero-argument function object that, on every invoke, asks DownloadManagerProvider for the
 * download manager built from the application context that Utils.getApp returns.
 */
package com.transsion.postdetail.layer.local

import com.blankj.utilcode.util.Utils
import com.galviza.downloader.manager.DownloadManagerApi2
import com.galviza.downloader.manager.DownloadManagerProvider
import kotlin.jvm.internal.Lambda

/**
 * 延迟获取下载管理器实例。
 */
internal object DownloadManagerInit : Lambda<DownloadManagerApi2>(0), () -> DownloadManagerApi2 {

    override fun invoke(): DownloadManagerApi2 {
        return DownloadManagerProvider.getDownloadManager(Utils.getApp())
    }
}
