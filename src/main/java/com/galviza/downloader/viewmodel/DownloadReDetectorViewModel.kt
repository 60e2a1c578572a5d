package com.galviza.downloader.viewmodel

import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.Utils
import com.galviza.downloader.R
import com.transsion.baselib.report.launch.RoomAppMMKV

/**
 * The download picker's page: the folders a download can go to (phone storage, album, SD card) with
 * the one chosen, the page shown ([pageState]: 3 the started downloads, 4 the folder list) and
 * what was started.
 */
class DownloadReDetectorViewModel : ViewModel() {

    /** A download folder: [type] 1 phone storage, 2 album, 3 SD card; [displayPath] its free space. */
    data class DownloadPathItem(
        val name: String,
        val displayPath: String,
        val rootPath: String,
        val type: Int,
        var isSelected: Boolean = false
    )

    private val pathSelect = MutableLiveData<DownloadPathItem?>()
    private val pathList = MutableLiveData<List<DownloadPathItem>>()
    private val pageState = MutableLiveData<Int>()
    private val checkedState = MutableLiveData<DownloadCheckedState>()

    fun pathSelectData(): MutableLiveData<DownloadPathItem?> = pathSelect

    fun pathListData(): MutableLiveData<List<DownloadPathItem>> = pathList

    fun pageState(): MutableLiveData<Int> = pageState

    fun checkedState(): MutableLiveData<DownloadCheckedState> = checkedState

    /** Lists the folders there are, the saved one (else phone storage) selected. */
    fun reload() {
        val app = Utils.getApp()
        val dirs = app.getExternalFilesDirs(null).filterNotNull()
        val paths = mutableListOf<DownloadPathItem>()
        dirs.firstOrNull()?.let {
            paths += item(app.getString(R.string.download_path_phone), it.absolutePath, 1)
        }
        app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.let {
            paths += item(app.getString(R.string.download_path_album), it.absolutePath, 2)
        }
        dirs.getOrNull(1)?.let {
            paths += item(app.getString(R.string.download_path_sd_card), it.absolutePath, 3)
        }
        val savedType = RoomAppMMKV.getMMKV().getInt("download_root_path_type", 1)
        (paths.firstOrNull { it.type == savedType } ?: paths.firstOrNull())?.isSelected = true
        pathList.value = paths
    }

    private fun item(name: String, path: String, type: Int): DownloadPathItem {
        val free = runCatching { StatFs(path).availableBytes }.getOrDefault(0L)
        val available = Utils.getApp().getString(R.string.available)
        return DownloadPathItem(name, "${util.FileSizeFormat.format(free, 1)} $available", path, type)
    }
}
