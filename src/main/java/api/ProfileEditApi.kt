package api

import com.tn.lib.net.bean.BaseDto
import com.transsion.usercenter.profile.bean.ProfileInfo
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Saves the signed-in user's profile.
 */
interface ProfileEditApi {
    /** Body {userId, nickname}: the saved profile. */
    @POST("/wefeed-short-bff/user-api/profile/update")
    fun updateProfile(@Query("host") host: String?, @Body body: RequestBody): Observable<BaseDto<ProfileInfo>>
}
