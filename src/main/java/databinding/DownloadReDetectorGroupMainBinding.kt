/*
 * Inflates fragment_download_re_detector_group_main and exposes the views of its select-all row,
 * resolution tabs, content frame, path entrance and download button. Each view is found once, when
 * the binding is built.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.galviza.downloader.R
import com.galviza.downloader.widget.DownloadPathEntranceView
import com.galviza.downloader.widget.DownloadResolutionTabView

/** Binds fragment_download_re_detector_group_main: the download picker panel. */
class DownloadReDetectorGroupMainBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * The select-all icon and its label are separate views, so both must be updated together.
     */
    val ivSelectAll: ImageView = rootView.findViewById(R.id.iv_select_all)
    val tvSelectAll: TextView = rootView.findViewById(R.id.tv_select_all)
    val ivClose: ImageView = rootView.findViewById(R.id.iv_close)
    /**
     * DownloadResolutionTabView and DownloadPathEntranceView are custom views, so their lookups
     * must return those exact types.
     */
    val resolutionTab: DownloadResolutionTabView = rootView.findViewById(R.id.resolution_tab)
    /**
     * A FrameLayout the caller fills with the list content.
     */
    val contentContainer: FrameLayout = rootView.findViewById(R.id.content_container)
    /**
     * Two separate progress bars: loading_view and select_all_loading are shown and hidden apart
     * from each other.
     */
    val loadingView: ProgressBar = rootView.findViewById(R.id.loading_view)
    val selectAllLoading: ProgressBar = rootView.findViewById(R.id.select_all_loading)
    val downloadPathEntrance: DownloadPathEntranceView = rootView.findViewById(R.id.download_path_entrance)
    /**
     * The download button is a FrameLayout that holds its own icon, label and progress views,
     * bound below.
     */
    val btnDownload: FrameLayout = rootView.findViewById(R.id.btn_download)
    val ivDownload: ImageView = rootView.findViewById(R.id.iv_download)
    val tvDownload: TextView = rootView.findViewById(R.id.tv_download)
    val downloadProgress: ProgressBar = rootView.findViewById(R.id.download_progress)
    /**
     * A plain View, so only View methods such as visibility changes apply without a cast.
     */
    val downloadingMask: View = rootView.findViewById(R.id.downloading_mask)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): DownloadReDetectorGroupMainBinding = DownloadReDetectorGroupMainBinding(
            inflater.inflate(R.layout.fragment_download_re_detector_group_main, null, false) as LinearLayout
        )
    }
}
