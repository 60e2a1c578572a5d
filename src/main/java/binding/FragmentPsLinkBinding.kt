/*
 * Inflates fragment_ps_link with no parent and looks up its six views once, when the binding is
 * built. Each field has a non-null Kotlin type, so a view missing from the layout throws
 * NullPointerException at construction rather than at first use.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.transsion.commercialization.R

/**
 * Views of fragment_ps_link: the background, header, title bar, list and the state shown over it.
 */
class FragmentPsLinkBinding private constructor(private val rootView: View) : ViewBinding {
    val bgView: View = rootView.findViewById(R.id.bgView)
    val headerContainer: FrameLayout = rootView.findViewById(R.id.headerContainer)
    val ivTitleBack: ImageView = rootView.findViewById(R.id.ivTitleBack)
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)
    val stateContainer: FrameLayout = rootView.findViewById(R.id.stateContainer)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The constructor is private, so this is the only way to get a binding. The root comes
         * back unattached, and the caller adds it to a container.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentPsLinkBinding =
            FragmentPsLinkBinding(inflater.inflate(R.layout.fragment_ps_link, null, false))
    }
}
