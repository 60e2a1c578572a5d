package episode

/** What the pager can do with an episode given what of it has loaded. */
object EpisodeUtils {
    /** Nothing of the episode has loaded yet, so there is nothing to play or to unlock. */
    fun shouldSkipPlay(episode: Episode): Boolean = episode.item == null

    /** The episode's video address is in, so it can be played and seeked. */
    fun hasPlayData(episode: Episode): Boolean = !isDataNotComplete(episode)
}
