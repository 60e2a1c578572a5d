package be

/**
 * A view whose texts are read again when the app's language changes.
 */
interface LocalChangeAware {
    fun changeLocal()
}
