package com.transsion.baselib.db.video

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The last known favourite state of a short TV series (table short_tv_favorite_state), read while offline. */
@Entity(tableName = "short_tv_favorite_state")
class ShortTvFavoriteState {
    @PrimaryKey
    var subjectId: String = ""
    var favoriteNum: Int = 0
    var hasFavorite: Boolean = false
    var favoriteTime: Long = 0
}
