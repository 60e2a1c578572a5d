package hg

import com.tn.lib.net.bean.BaseDto
import com.transsion.moviedetailapi.bean.ShortTVRespData
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The immersive short-video feed (For You). */
interface ImmVideoApi {
    /** Body ImmVideoRequestEntity: a page of series, each with its first episode's video. */
    @POST("/wefeed-short-bff/shorts/immersive")
    suspend fun requestShare(@Query("host") host: String?, @Body body: RequestBody): BaseDto<ShortTVRespData>
}
