/*
 * Wraps an already inflated dialog_download_intercept_layout view and looks up the loading,
 * app-info, load-failed and button views once, when it is built.
 */
package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.transsion.commercialization.R

/**
 * Views of dialog_download_intercept_layout. groupContent holds the app and the load-failed views
 * (shown once a page has loaded).
 */
class DialogDownloadInterceptLayoutBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Declared as a plain View even though its id is pb_loading, so only View methods such as
     * setVisibility are available without a cast.
     */
    val loadingView: View = rootView.findViewById(R.id.pb_loading)
    val groupContent: View = rootView.findViewById(R.id.ll_content)
    val appInfoLayout: View = rootView.findViewById(R.id.ll_app_info)
    val loadFailLayout: View = rootView.findViewById(R.id.ll_load_fail)
    val ivAppIcon: ImageView = rootView.findViewById(R.id.iv_app_icon)
    val tvAppName: TextView = rootView.findViewById(R.id.tv_app_name)
    val tvStar: TextView = rootView.findViewById(R.id.tv_star)
    val tvSize: TextView = rootView.findViewById(R.id.tv_size)
    val btnCancel: View = rootView.findViewById(R.id.btn_cancel)
    val btnOpen: View = rootView.findViewById(R.id.btn_open)
    val btnRetry: View = rootView.findViewById(R.id.btn_retry)
    val btnRefresh: View = rootView.findViewById(R.id.btn_refresh)
    /**
     * An ImageView, unlike btnRefresh, so its drawable can be changed apart from the button.
     */
    val refreshIcon: ImageView = rootView.findViewById(R.id.iv_refresh_icon)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Has no inflate; the caller inflates the layout and passes its root here.
         */
        @JvmStatic
        fun bind(view: View): DialogDownloadInterceptLayoutBinding = DialogDownloadInterceptLayoutBinding(view)
    }
}
