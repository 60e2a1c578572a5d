package com.galviza.downloader.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ui.EpisodeItem

/** Activity-wide state of the download screens: the episodes the last unlock opened. */
class DownloadSharedViewModel : ViewModel() {
    val unlockedList = MutableLiveData<List<EpisodeItem>>()
}
