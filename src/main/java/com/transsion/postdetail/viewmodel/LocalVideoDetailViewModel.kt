package com.transsion.postdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadManagerImpl
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleBean
import kotlinx.coroutines.launch

/** The downloaded video the local-video screen plays, the subtitles downloaded with it and its series. */
class LocalVideoDetailViewModel : ViewModel() {
    val downloadBean = MutableLiveData<DownloadBean?>()
    val subtitles = MutableLiveData<MutableList<SubtitleBean>>()
    /** The downloaded episodes of the same series, for the episode strip (none for a movie). */
    val episodes = MutableLiveData<MutableList<DownloadBean>>()

    fun load(resourceId: String?) {
        val bean = DownloadEsHelper.getInstance().getBean(resourceId)
        downloadBean.value = bean
        val key = bean?.resourceId ?: resourceId ?: return
        viewModelScope.launch {
            if (bean?.isSeries == true) {
                episodes.value = DownloadEsHelper.getInstance().queryBySubjectId(bean.subjectId).filter { it.canPlay }.toMutableList()
            }
            @Suppress("UNCHECKED_CAST")
            val all = DownloadManagerImpl.getInstance().getAllSubtitles() as? List<SubtitleBean>
            subtitles.value = all.orEmpty().filter { it.key == key && !it.path.isNullOrEmpty() }.toMutableList()
        }
    }
}
