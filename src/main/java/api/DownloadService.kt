package api

import com.tn.lib.net.bean.BaseDto
import okhttp3.RequestBody
import com.galviza.downloader.bean.DownloadListBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface DownloadService {

    /** Body {list:[{subjectId, resourceId, epse}]}: tells the server these resources start downloading. */
    @POST("/wefeed-short-bff/download/start")
    suspend fun startDownload(@Query("host") host: String?, @Body body: RequestBody?): BaseDto<Any?>

    /** A page of a subject's downloadable resources in [resolution] (0: the server's choice), with the resolutions it has. */
    @GET("/wefeed-short-bff/download/resources")
    suspend fun getResources(
        @Query("host") host: String?, @Query("subjectId") subjectId: String?, @Query("page") page: String,
        @Query("perPage") perPage: Int, @Query("resolution") resolution: Int
    ): BaseDto<DownloadListBean?>
}
