/*
 * Wraps an inflated dialog_locale_language view and exposes its list and, when present, a close
 * button.
 */
package databinding

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.transsion.usercenter.R

/**
 * Views of dialog_locale_language.
 */
class DialogLocaleLanguageBinding private constructor(private val rootView: View) : ViewBinding {

    val rv: RecyclerView = rootView.findViewById(R.id.rv)
    /**
     * Nullable, so a layout without btnClose still binds, whereas a missing rv makes the non-null
     * property fail when the binding is built.
     */
    val btnClose: View? = rootView.findViewById(R.id.btnClose)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): DialogLocaleLanguageBinding = DialogLocaleLanguageBinding(view)
    }
}
