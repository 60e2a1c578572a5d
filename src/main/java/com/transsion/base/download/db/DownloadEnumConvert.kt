package com.transsion.base.download.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType

/** Room converters of download_task: maps as JSON text, states and types as their values. */
class DownloadEnumConvert {
    @TypeConverter
    fun a(map: HashMap<String, String>?): String? = map?.let { Gson().toJson(it) }

    @TypeConverter
    fun b(state: DownloadState): Int = state.value

    @TypeConverter
    fun c(type: DownloadType): Int = type.value

    @TypeConverter
    fun d(value: Int): DownloadState = DownloadState.fromValue(value)

    @TypeConverter
    fun e(value: Int): DownloadType = DownloadType.fromValue(value)

    @TypeConverter
    fun f(json: String?): HashMap<String, String>? =
        json?.let { Gson().fromJson(it, object : TypeToken<HashMap<String, String>>() {}.type) }
}
