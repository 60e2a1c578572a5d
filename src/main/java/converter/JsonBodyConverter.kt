package converter

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Turns JSON text into a request body sent as application/json.
 */
object JsonBodyConverter {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    fun convert(content: String?): RequestBody? = content?.toRequestBody(JSON)
}
