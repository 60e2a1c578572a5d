package com.transsion.usercenter.profile.see.bean

import com.transsion.moviedetailapi.bean.Pager
import entity.ListItem

/** One loaded page of the seen list as rows: date headers, subjects and staff. */
data class ProfileSeeMultiItemData(val pager: Pager?, val items: List<ListItem>)
