/*
 * Inflates fragment_subtitle_list and exposes the subtitle list and the options, confirm and
 * download actions, each found once when the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.transsion.postdetail.R

/** Views of fragment_subtitle_list: the title bar (TitleBarBinding), the list and its three actions. */
class SubtitleListBinding private constructor(private val rootView: View) : ViewBinding {

    val subtitleList: RecyclerView = rootView.findViewById(R.id.rv_subtitle_list)
    /**
     * The three actions are typed as View, so only click and visibility handling is available
     * without a cast.
     */
    val options: View = rootView.findViewById(R.id.tv_subtitle_options)
    val confirm: View = rootView.findViewById(R.id.tv_subtitle_confirm)
    val download: View = rootView.findViewById(R.id.tv_subtitle_download)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SubtitleListBinding =
            SubtitleListBinding(inflater.inflate(R.layout.fragment_subtitle_list, null, false))
    }
}
