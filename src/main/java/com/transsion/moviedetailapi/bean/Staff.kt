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

    /** Set on the rows a cast list inserts to show a native ad; never part of the data sent or stored. */
    @Transient
    var nonAdDelegate: com.transsion.wrapperad.middle.WrapperNativeManager? = null

    /** A role, e.g. "Director". */
    @Keep
    data class StaffType(var name: String? = null) : Serializable
}
