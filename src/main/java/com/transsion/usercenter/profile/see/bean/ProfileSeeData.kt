package com.transsion.usercenter.profile.see.bean

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Pager

/**
 * One page of the seen / want-to-see list: each entry is a subject or a staff member.
 */
@Keep
data class ProfileSeeData(
    var pager: Pager? = null,
    var items: List<Item>? = null
) {
    @Keep
    data class Item(var subject: ProfileSeeSubjectItem? = null, var staff: ProfileSeeStaffItem? = null)
}
