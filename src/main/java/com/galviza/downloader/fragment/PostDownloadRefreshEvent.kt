/*
 * Posts a DownloadRefreshEvent for the fragment's subject on the app-scoped FlowEventBus, keyed by
 * the event class name.
 */
package com.galviza.downloader.fragment

import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import com.galviza.flow.event.sync.event.DownloadRefreshEvent

/**
 * A null subject or a null isSeries still sends true as the series flag.
 */
fun DownloadReDetectorShortTVFragment.postDownloadRefreshEvent() {
    // 发送刷新下载事件
    AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java).postEvent(
        DownloadRefreshEvent::class.java.name,
        DownloadRefreshEvent(
            subject?.subjectId,
            subject?.resourceDetector?.resourceId,
            true,
            subject?.isSeries != false
        ),
        0L
    )
}
