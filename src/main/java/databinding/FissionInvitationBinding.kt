/*
 * Inflates fission_activity_invitation_code and exposes the title layout, the code input and the
 * submit button, each found once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tn.lib.view.ContentTitleLayout
import com.transsion.fission.R

/**
 * Views of fission_activity_invitation_code.
 */
class FissionInvitationBinding private constructor(private val rootView: View) : ViewBinding {

    val titleLayout: ContentTitleLayout = rootView.findViewById(R.id.title_layout)
    /**
     * An EditText, so the entered code is read from its text.
     */
    val etInvitationCode: EditText = rootView.findViewById(R.id.et_invitation_code)
    val btnSubmit: TextView = rootView.findViewById(R.id.btn_submit)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without a parent; the caller attaches the root, for example with
         * setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FissionInvitationBinding =
            FissionInvitationBinding(inflater.inflate(R.layout.fission_activity_invitation_code, null, false))
    }
}
