package com.transsion.moviedetailapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A cast or crew member with the number of subjects they appear in.
 */
@Keep
open class Staff : Serializable {
    var staffId: String? = null
    var name: String? = null
    var avatarUrl: String? = null
    var subjectNum: Int? = null
    var staffTypes: List<StaffType>? = null

    /** A role, e.g. "Director". */
    @Keep
    data class StaffType(var name: String? = null) : Serializable
}
