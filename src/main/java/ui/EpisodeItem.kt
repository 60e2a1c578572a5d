package ui

/**
 * One cell of the short TV episode grid (download and unlock): [episode] is the episode number,
 * shown as [index]; a cell that is not [isDownloadable] is locked.
 */
data class EpisodeItem(
    val subjectId: String,
    val episode: Int,
    var isDownloadable: Boolean = false,
    var isSelected: Boolean = false,
    var isEdge: Boolean = false,
    var isUnlockSelected: Boolean = false,
    var containsEpisode: Boolean = false
) {
    val index: Int get() = episode
}
