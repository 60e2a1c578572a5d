/*
 * Inflates login_interest and exposes the interest list and its cancel and confirm buttons, each
 * found once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galviza.login.R

/**
 * Views of login_interest: the interests and the cancel and confirm buttons.
 */
class LoginInterestBinding private constructor(private val rootView: View) : ViewBinding {

    val btnCancel: View = rootView.findViewById(R.id.btn_cancel)
    val btnConfirm: View = rootView.findViewById(R.id.btn_confirm)
    /**
     * A RecyclerView with no adapter set here; the caller supplies one.
     */
    val rvInterest: RecyclerView = rootView.findViewById(R.id.rv_interest)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The parent only supplies layout params; the root is never attached, so the caller adds
         * it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null): LoginInterestBinding =
            LoginInterestBinding(inflater.inflate(R.layout.login_interest, parent, false))
    }
}
