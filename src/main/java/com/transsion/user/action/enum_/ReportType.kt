package com.transsion.user.action.enum_

/**
 * Who a report from the share sheet is about: the shared title or the user who shared it.
 */
enum class ReportType {
    SUBJECT,
    USER
}
