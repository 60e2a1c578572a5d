package com.transsion.usercenter.profile.see.bean

import androidx.annotation.Keep
import com.transsion.moviedetailapi.bean.Subject
import entity.ListItem

/** A subject row of the seen list. */
@Keep
class ProfileSeeSubjectItem : Subject(), ListItem {
    /** When the user marked this subject, in seconds. */
    var mySeeTime: String? = null

    override fun getItemType(): Int = 2
}
