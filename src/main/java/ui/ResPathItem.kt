package ui

/**
 * One row of the download-folder list: [itemType] 1 phone storage, 2 album, 3 SD card; [size] the
 * free bytes there; the SD row's title is [titlePrefix] followed by [titleSuffix].
 */
data class ResPathItem(
    val itemType: Int,
    var size: Long = 0,
    var checked: Boolean = false,
    var titlePrefix: String? = null,
    var titleSuffix: String? = null
)
