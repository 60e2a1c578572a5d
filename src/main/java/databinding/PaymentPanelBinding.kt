/*
 * Wraps an inflated payment_panel_dialog_layout view and exposes the close and refresh icons, the
 * item list and the coins text.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.transsion.payment.ui.R

/**
 * Views of payment_panel_dialog_layout.
 */
class PaymentPanelBinding private constructor(private val rootView: View) : ViewBinding {

    val closeView: ImageView = rootView.findViewById(R.id.iv_close)
    val refreshView: ImageView = rootView.findViewById(R.id.iv_refresh)
    /**
     * Looked up by id iv_list, although it is a RecyclerView and not an image.
     */
    val recyclerView: RecyclerView = rootView.findViewById(R.id.iv_list)
    /**
     * A TextView despite its iv_coins id, so its text is set directly.
     */
    val coinsText: TextView = rootView.findViewById(R.id.iv_coins)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): PaymentPanelBinding = PaymentPanelBinding(view)
    }
}
