package boost

/**
 * A page to open: its path (the Flutter route or ARouter path), an optional url and the arguments.
 */
class OpenOptions private constructor(
    private val url: String?,
    private val path: String?,
    private val arguments: Map<String, Any>?
) {
    fun url(): String? = url
    fun path(): String? = path
    fun arguments(): Map<String, Any>? = arguments

    class Builder {
        private var url: String? = null
        private var path: String? = null
        private var arguments: Map<String, Any>? = null

        fun url(url: String?) = apply { this.url = url }
        fun path(path: String?) = apply { this.path = path }
        fun arguments(arguments: Map<String, Any>?) = apply { this.arguments = arguments }
        fun build() = OpenOptions(url, path, arguments)
    }
}
