package downloadrequest

/** Several files, each url of childList saved under the folder path. */
data class BatchDownloadRequest(
    val path: String,
    val childList: List<String>,
    val extraParam: HashMap<String, String>? = null
)
