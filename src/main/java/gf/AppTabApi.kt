/*
 * Fetches the home tab config wrapped in BaseDto. Retrofit leaves out a null host.
 */
package gf

import com.tn.lib.net.bean.BaseDto
import com.transsion.home.bean.AppTab
import retrofit2.http.GET
import retrofit2.http.Query

/** The home tab config. */
interface AppTabApi {
    @GET("/wefeed-short-bff/app/tab")
    suspend fun getAppTab(@Query("host") host: String?): BaseDto<AppTab>
}
