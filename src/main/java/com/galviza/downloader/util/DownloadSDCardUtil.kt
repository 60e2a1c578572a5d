package com.galviza.downloader.util

import com.transsion.baselib.report.launch.RoomAppMMKV
import java.io.File

/**
 * The download folder chosen in the re-detector's path picker is forgotten once it can no longer
 * be written (an SD card taken out), so downloads go to phone storage again.
 */
object DownloadSDCardUtil {
    fun checkSDCard() {
        val mmkv = RoomAppMMKV.getMMKV()
        val root = mmkv.getString("download_root_path", null) ?: return
        if (!File(root).canWrite()) {
            mmkv.putString("download_root_path", null)
            mmkv.putString("download_root_path_name", null)
        }
    }
}
