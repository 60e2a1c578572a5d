package mime

import android.webkit.MimeTypeMap
import java.net.URLConnection

object MimeTypeUtil {

    /** The MIME type of a file path or url, from its extension; null when unknown. */
    @JvmStatic
    fun getMimeType(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        val extension = MimeTypeMap.getFileExtensionFromUrl(path)
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension?.lowercase())
            ?: URLConnection.guessContentTypeFromName(path.substringBefore('?'))
    }
}
