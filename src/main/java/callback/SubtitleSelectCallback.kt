package callback

/** The chosen subtitle: its language name and file path. */
typealias SubtitleSelectCallback = (lanName: String?, path: String) -> Unit
