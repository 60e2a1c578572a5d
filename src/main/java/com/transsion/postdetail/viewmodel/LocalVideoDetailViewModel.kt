package com.transsion.postdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleBean
import kotlinx.coroutines.launch

/** The downloaded video the local-video screen plays, and the subtitles downloaded with it. */
class LocalVideoDetailViewModel : ViewModel() {
    val downloadBean = MutableLiveData<DownloadBean?>()
    val subtitles = MutableLiveData<MutableList<SubtitleBean>>()

    fun load(resourceId: String?) {
        val bean = DownloadEsHelper.getInstance().getBean(resourceId)
        downloadBean.value = bean
        val key = bean?.resourceId ?: resourceId ?: return
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val all = DownloadManagerImpl.getInstance().getAllSubtitles() as? List<SubtitleBean>
            subtitles.value = all.orEmpty().filter { it.key == key && !it.path.isNullOrEmpty() }.toMutableList()
        }
    }
}
