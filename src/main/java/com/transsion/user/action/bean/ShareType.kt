package com.transsion.user.action.bean

/**
 * Where a share goes. WhatsApp is the one target ShareUtils hands shares to.
 */
enum class ShareType {
    WHATSAPP
}
