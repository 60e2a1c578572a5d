package com.transsion.user.action.bean

/**
 * The kind of item an action (share, report, delete from a list) is about.
 */
enum class PostType {
    SHORT_TV_TYPE,
    STAFF_TYPE
}
