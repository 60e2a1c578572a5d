package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.postdetail.playlist.bean.FilterItems
import com.transsion.postdetail.playlist.bean.MovieBean
import com.transsion.postdetail.playlist.bean.RefreshBaseDto
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The category browser: its channels and filters, and a page of titles for a channel and filters. */
interface MovieApi {
    @GET("/wefeed-short-bff/filter/items")
    suspend fun getFilterItems(@Query("host") url: String?, @Query("tmdbTypeId") tmdbTypeId: Int): BaseDto<FilterItems>

    /** Body {page, perPage, channelId, <filterType>: <value>...}. */
    @POST("/wefeed-short-bff/filter/list")
    suspend fun getMovieList(@Query("host") url: String?, @Body requestBody: RequestBody): RefreshBaseDto<MovieBean>
}
