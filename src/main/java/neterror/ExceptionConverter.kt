package neterror

import com.google.gson.JsonParser
import retrofit2.HttpException

/**
 * Turns a failed request into the API's error: an HTTP error gives its status as errCode and the
 * body's msg as errMsg; anything else has no code and its own message.
 */
object ExceptionConverter {
    data class ApiError(val errCode: String?, val errMsg: String?)

    fun convert(t: Throwable): ApiError {
        if (t is HttpException) {
            val msg = runCatching {
                JsonParser.parseString(t.response()?.errorBody()?.string()).asJsonObject.get("msg").asString
            }.getOrNull()
            return ApiError(t.code().toString(), msg ?: t.message())
        }
        return ApiError(null, t.message)
    }
}
