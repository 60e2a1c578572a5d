package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.transsion.usercenter.R

/**
 * Views of fragment_profile: the container the Flutter "/profile" page is put in.
 */
class FragmentProfileBinding private constructor(private val rootView: View) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null): FragmentProfileBinding =
            FragmentProfileBinding(inflater.inflate(R.layout.fragment_profile, parent, false))
    }
}
