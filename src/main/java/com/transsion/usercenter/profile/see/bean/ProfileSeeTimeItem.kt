package com.transsion.usercenter.profile.see.bean

import entity.ListItem

/** The date header row of the seen list ("yyyy-MM-dd"), put before the first entry of each date. */
data class ProfileSeeTimeItem(val time: String) : ListItem {
    override fun getItemType(): Int = 1
}
