package api

import com.tn.lib.net.bean.BaseDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface DownloadService {

    /** Body {list:[{subjectId, resourceId, epse}]}: tells the server these resources start downloading. */
    @POST("/wefeed-short-bff/download/start")
    suspend fun startDownload(@Query("host") host: String?, @Body body: RequestBody?): BaseDto<Any?>
}
