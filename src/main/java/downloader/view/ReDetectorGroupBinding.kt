/*
 * Inflates fragment_download_re_detector_group and holds its RecyclerView, error layout and retry
 * button, looked up under the FrameLayout root before the private constructor stores them.
 */
package downloader.view

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.galviza.downloader.R

/** Binds fragment_download_re_detector_group: one resolution's resource rows and the offline retry. */
class ReDetectorGroupBinding private constructor(
    private val rootView: FrameLayout,
    val recyclerView: RecyclerView,
    val errorLayout: LinearLayout,
    val retryButton: TextView
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): ReDetectorGroupBinding {
            // The as cast throws if the layout's root element is not a FrameLayout. Passing null
            // and false leaves attaching to the caller.
            val root = inflater.inflate(R.layout.fragment_download_re_detector_group, null, false) as FrameLayout
            // Lookup order follows the constructor parameters: list, error layout, retry button.
            return ReDetectorGroupBinding(
                root, root.findViewById(R.id.recycler_view), root.findViewById(R.id.error_layout),
                root.findViewById(R.id.retry_button)
            )
        }
    }
}
