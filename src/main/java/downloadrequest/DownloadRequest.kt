package downloadrequest

import com.transsion.base.download.constant.DownloadPriority

/** One file: url saved to path. requestHeader goes with every request, extraParam into the reports. */
data class DownloadRequest(
    val path: String,
    val url: String,
    val requestHeader: HashMap<String, String>? = null,
    val extraParam: HashMap<String, String>? = null,
    val priority: DownloadPriority = DownloadPriority.NORMAL
)
