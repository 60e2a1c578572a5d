package com.galviza.downloader.viewmodel

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Subject
import entity.ListItem

/** A short TV on My List: the subject as the favourite list sends it, drawn as a row of view type 2. */
@Keep
class ShortTvMyListSubject : Subject(), ListItem {
    override fun getItemType() = 2
}
