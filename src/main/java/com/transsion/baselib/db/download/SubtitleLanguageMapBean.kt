package com.transsion.baselib.db.download

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A subtitle search language (table subtitle_language_map): the app's code [lan], the
 * three-letter code [local] the subtitle search takes, the display [name], and whether the
 * language is searched.
 */
@Keep
@Entity(tableName = "subtitle_language_map")
data class SubtitleLanguageMapBean(
    @PrimaryKey val lan: String,
    val local: String?,
    val name: String?,
    var inSearch: Boolean = false
) {
    /** The ISO 639-2 id sent to the subtitle search ("eng" for English). */
    val lanIOS3: String? get() = local
}
