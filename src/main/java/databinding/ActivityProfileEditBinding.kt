/*
 * Wraps the inflated activity_profile_edit root and exposes no child views.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.transsion.usercenter.R

/**
 * Views of activity_profile_edit.
 */
class ActivityProfileEditBinding private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With no parent, the layout's root layout_ attributes are dropped, and the container the
         * root goes into decides its size.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityProfileEditBinding =
            ActivityProfileEditBinding(inflater.inflate(R.layout.activity_profile_edit, null, false))
    }
}
