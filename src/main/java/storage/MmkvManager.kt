package storage

import com.tencent.mmkv.MMKV
import com.transsion.baselib.report.launch.RoomAppMMKV

/** The app-wide MMKV store ("kv_app") the wrapper ads read cached device values from. */
object MmkvManager {
    fun getMmkv(): MMKV? = RoomAppMMKV.getMMKV()
}
