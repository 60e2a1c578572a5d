package playback

/** Where a subtitle view reads the playing position from. */
interface PlayerStateProvider {
    fun getCurrentPosition(): Long
    fun isPlaying(): Boolean
}
