/*
 * Retrofit service for sending user feedback: submit POSTs the given JSON body with host as a
 * query parameter and returns an Observable of the wrapped FeedbackEntity reply.
 */
package service

import com.tn.lib.net.bean.BaseDto
import com.transsion.usercenter.setting.feedback.bean.FeedbackEntity
import io.reactivex.rxjava3.core.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface FeedbackApi {
    /**
     * Body: a RequestFeedbackEntity as JSON.
     */
    @POST("/wefeed-short-bff/user-api/feedback")
    fun submit(@Query("host") host: String?, @Body body: RequestBody): Observable<BaseDto<FeedbackEntity>>
}
