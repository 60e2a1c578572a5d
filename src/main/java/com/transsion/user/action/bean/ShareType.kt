package com.transsion.user.action.bean

/**
 * A row of the share sheet: WhatsApp, the system share sheet (MORE), or an action on the item.
 */
enum class ShareType {
    WHATSAPP,
    MORE,
    DOWNLOAD,
    DELETE,
    REPORT
}
