/*
 * Holds typed references to the views of the fragment_web layout, each looked up once by id when
 * the binding is built, so the fields keep the views that existed at that moment. The companion's
 * inflate creates the layout, and the private constructor then resolves every field against that
 * root, so instances come only through inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.transsion.web.R
import com.transsion.web.widget.SnifferFloatView

/**
 * Views of fragment_web. content is the included error page (agentweb_error_page).
 */
class WebFragmentBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Wraps the view found under R.id.root so callers reach it as content.webContainer, typed as a
     * FrameLayout.
     */
    class Content(val webContainer: FrameLayout)

    val toolBar: View = rootView.findViewById(R.id.tool_bar)
    val backButton: ImageView = rootView.findViewById(R.id.iv_back)
    val titleView: TextView = rootView.findViewById(R.id.tv_title)
    val reloadButton: ImageView = rootView.findViewById(R.id.iv_right)
    val closeButton: ImageView = rootView.findViewById(R.id.iv_close)
    val container: FrameLayout = rootView.findViewById(R.id.fl_web)
    val content = Content(rootView.findViewById(R.id.root))
    val loadingView: View = rootView.findViewById(R.id.web_include_loading)
    val sniffButton: SnifferFloatView = rootView.findViewById(R.id.sniffer_view)
    val trackView: View = rootView.findViewById(R.id.view1)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Passing false keeps the inflated view detached. A parent, when given, only lends its
         * layout params, so the caller must add getRoot() to a container itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null): WebFragmentBinding =
            WebFragmentBinding(inflater.inflate(R.layout.fragment_web, parent, false))
    }
}
