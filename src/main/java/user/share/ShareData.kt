/*
 * Immutable share target entry: its type, icon resource id and label.
 */
package user.share

import com.transsion.user.action.bean.ShareType

data class ShareData(
    val shareType: ShareType,
    val shareIconId: Int,
    val shareName: String
)
