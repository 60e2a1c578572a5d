/*
 * Holds the channel names that each channel subclass assigns to its channelName; the Dart side
 * must open its channels with exactly the same strings.
 */
package com.transsion.fluttersupport.channel

abstract class BaseChannel {

    companion object {
        const val DIALOG_CHANNEL = "com.yomobigroup.chat.dialog"
        const val PAYMENT_CHANNEL = "com.yomobigroup.chat.payment"
        const val GET_INVITATION_CODE_CHANNEL = "com.yomobigroup.chat.get_invitation_code"
        const val AUTO_UNLOCK_CHANNEL = "com.yomobigroup.chat.auto_unlock"
    }

}
