package com.transsion.postdetail.playlist

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Pager
import com.transsion.moviedetailapi.bean.Subject

/** A page of the ranking list. */
@Keep
data class PlayListResp(var items: MutableList<Subject>? = null, var pager: Pager? = null)
