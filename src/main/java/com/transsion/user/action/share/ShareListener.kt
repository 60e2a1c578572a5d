package com.transsion.user.action.share

import user.share.ShareData

/**
 * Told which share target was tapped in the share list.
 */
interface ShareListener {
    fun onItemClick(data: ShareData)
}
