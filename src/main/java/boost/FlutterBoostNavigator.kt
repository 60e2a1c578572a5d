package boost

/**
 * Where FlutterBoost sends a page to open: a Flutter page or a native (ARouter) page.
 */
interface FlutterBoostNavigator {
    /** Whether a page opened from native code goes to [openFlutter]; native pages come from Dart's push. */
    fun accept(options: OpenOptions?): Boolean = true

    fun openFlutter(options: OpenOptions?)

    fun openNative(options: OpenOptions?)
}
