package api

import com.galviza.login.bean.LoginThirdUserInfo
import com.tn.lib.net.bean.BaseDto
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginNetApi {
    /**
     * Body {channel, idToken}: the third-party account's token, exchanged for the app's user.
     */
    @POST("/wefeed-short-bff/user-api/login-third")
    fun loginThird(@Body body: RequestBody): Observable<BaseDto<LoginThirdUserInfo>>
}
