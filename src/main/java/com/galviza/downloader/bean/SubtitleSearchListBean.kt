package com.galviza.downloader.bean

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Pager
import com.transsion.moviedetailapi.bean.SubtitleItem

/** A page of subtitle search results. */
@Keep
class SubtitleSearchListBean(val pager: Pager?, val items: List<SubtitleItem>?)
