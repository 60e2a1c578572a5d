/*
 * Wraps activity_user_center and exposes its three text views, each found once when the binding is
 * built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.transsion.usercenter.R

/**
 * Views of activity_user_center.
 */
class ActivityUserCenterBinding private constructor(private val rootView: View) : ViewBinding {
    val editProfile: TextView = rootView.findViewById(R.id.editProfile)
    val following: TextView = rootView.findViewById(R.id.following)
    val followers: TextView = rootView.findViewById(R.id.followers)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without a parent and without attaching; the caller adds the root, for example
         * with setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityUserCenterBinding =
            ActivityUserCenterBinding(inflater.inflate(R.layout.activity_user_center, null, false))
    }
}
