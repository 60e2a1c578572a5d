/*
 * Binds dialog_ad_intercept_layout by hand. The constructor is private, so bind is the only way
 * in, and it looks up all five views by id once, when the binding is made.
 */
package le

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.transsion.commercialization.R

/**
 * Views of dialog_ad_intercept_layout.
 */
class AdInterceptLayoutBinding private constructor(private val rootView: View) : ViewBinding {

    /**
     * Each view is typed non-null, so a root that lacks one of these ids makes bind throw.
     */
    val closeView: ImageView = rootView.findViewById(R.id.iv_close)
    val adContainer: FrameLayout = rootView.findViewById(R.id.fl_ad_container)
    val watchButton: View = rootView.findViewById(R.id.btn_watch)
    val buttonIcon: ImageView = rootView.findViewById(R.id.iv_watch_icon)
    val loadingView: ImageView = rootView.findViewById(R.id.iv_loading)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): AdInterceptLayoutBinding = AdInterceptLayoutBinding(view)
    }
}
