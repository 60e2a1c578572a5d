/*
 * Inflates profile_edit_center with no parent and finds the title bar, the content frame and the
 * loading view by id at construction. Each field is non-null, so a missing view throws there.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.tn.lib.view.ContentTitleLayout
import com.transsion.usercenter.R

/**
 * Views of profile_edit_center: the title bar, the edit fragment's container and the loading view.
 */
class ProfileEditCenterBinding private constructor(private val rootView: View) : ViewBinding {

    val titleLayout: ContentTitleLayout = rootView.findViewById(R.id.titleLayout)
    val flContent: FrameLayout = rootView.findViewById(R.id.fl_content)
    val loadView: View = rootView.findViewById(R.id.loadView)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * The only way to get an instance, because the constructor is private.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProfileEditCenterBinding =
            ProfileEditCenterBinding(inflater.inflate(R.layout.profile_edit_center, null, false))
    }
}
