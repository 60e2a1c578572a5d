package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.user.action.bean.ShareBean
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The share API (named LoginEmailApi where ActionViewModel imports it).
 */
interface LoginEmailApi {
    /**
     * Body {uid, type, scene, id}: the short link, title and text to share the item with.
     */
    @POST("/wefeed-short-bff/share/info")
    fun getShareInfo(@Query("host") host: String?, @Body body: RequestBody): Observable<BaseDto<ShareBean>>
}
