/*
 * Inflates fragment_guide and exposes its image, transparent background, title, description,
 * settings button and no-network row. The property names differ from their ids, so the id in each
 * lookup is the one the layout must contain.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.transsion.subroom.R

/**
 * Views of fragment_guide.
 */
class FragmentGuideBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Property ivGuide maps to id guide_image; tvTitle and tvDesc map to guide_title and
     * guide_desc.
     */
    val ivGuide: ImageView = rootView.findViewById(R.id.guide_image)
    val bgTransparent: View = rootView.findViewById(R.id.bg_transparent)
    val tvTitle: TextView = rootView.findViewById(R.id.guide_title)
    val tvDesc: TextView = rootView.findViewById(R.id.guide_desc)
    /**
     * btnSetting maps to id tv_setting and is a TextView, not a Button.
     */
    val btnSetting: TextView = rootView.findViewById(R.id.tv_setting)
    val llNoNetwork: LinearLayout = rootView.findViewById(R.id.ll_no_network)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without a parent, so the root's layout_ attributes apply only once a container
         * adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentGuideBinding =
            FragmentGuideBinding(inflater.inflate(R.layout.fragment_guide, null, false))
    }
}
