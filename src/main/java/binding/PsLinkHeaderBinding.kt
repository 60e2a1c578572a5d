/*
 * Inflates ps_link_header with no parent and resolves its back button once. A missing ivBack
 * throws when the binding is built.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.transsion.commercialization.R

/**
 * Views of ps_link_header: the app center's back button.
 */
class PsLinkHeaderBinding private constructor(private val rootView: View) : ViewBinding {
    val ivBack: ImageView = rootView.findViewById(R.id.ivBack)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The root is returned unattached, and the caller places it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PsLinkHeaderBinding =
            PsLinkHeaderBinding(inflater.inflate(R.layout.ps_link_header, null, false))
    }
}
