/*
 * Converts the download_task fields that SQLite cannot store directly, each pair reversing the
 * other.
 */
package com.transsion.base.download.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.transsion.base.download.constant.DownloadState
import com.transsion.base.download.constant.DownloadType

/** Room converters of download_task: maps as JSON text, states and types as their values. */
class DownloadEnumConvert {
    /**
     * A null map stays null, so the header column holds NULL rather than text; a map of "k" to "v"
     * is stored as the JSON string {"k":"v"}.
     */
    @TypeConverter
    fun mapToJson(map: HashMap<String, String>?): String? = map?.let { Gson().toJson(it) }

    @TypeConverter
    fun stateToValue(state: DownloadState): Int = state.value

    @TypeConverter
    fun typeToValue(type: DownloadType): Int = type.value

    @TypeConverter
    fun valueToState(value: Int): DownloadState = DownloadState.fromValue(value)

    @TypeConverter
    fun valueToType(value: Int): DownloadType = DownloadType.fromValue(value)

    /**
     * The TypeToken subclass keeps the HashMap<String, String> type, so Gson builds that map
     * rather than a raw one.
     */
    @TypeConverter
    fun jsonToMap(json: String?): HashMap<String, String>? =
        json?.let { Gson().fromJson(it, object : TypeToken<HashMap<String, String>>() {}.type) }
}
