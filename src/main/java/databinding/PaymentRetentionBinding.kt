/*
 * Wraps an inflated payment_retention_dialog_layout view and exposes its close icon, the watch-ad
 * texts and button, and the recharge and invite actions.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.transsion.payment.ui.R

/**
 * Views of payment_retention_dialog_layout.
 */
class PaymentRetentionBinding private constructor(private val rootView: View) : ViewBinding {

    val closeView: ImageView = rootView.findViewById(R.id.iv_close)
    /**
     * The TextView ids differ from the property names: watchAdCoinsText is iv_watch_ad and
     * watchedTodayText is iv_watched.
     */
    val watchAdCoinsText: TextView = rootView.findViewById(R.id.iv_watch_ad)
    val watchedTodayText: TextView = rootView.findViewById(R.id.iv_watched)
    val watchAdButton: View = rootView.findViewById(R.id.btn_top)
    val rechargeButton: TextView = rootView.findViewById(R.id.tv_recharge)
    /**
     * typesText is bound from id tv_tips.
     */
    val typesText: TextView = rootView.findViewById(R.id.tv_tips)
    val inviteButton: View = rootView.findViewById(R.id.btn_invite)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Has no inflate; the caller inflates the dialog layout and passes its root.
         */
        @JvmStatic
        fun bind(view: View): PaymentRetentionBinding = PaymentRetentionBinding(view)
    }
}
