/*
 * Retrofit endpoints for profile data. They fetch profile info, a paged see list and whether new
 * messages exist, and three POST calls each send a request body built by the caller. Every
 * endpoint takes a host query parameter. The nested DefaultImpls helpers let callers leave out
 * trailing arguments. A set mask bit swaps in HostProvider's current host, or seeType 1 for
 * getSeeList, before the helper delegates to the matching interface method on the given api
 * instance.
 */
package com.transsion.usercenter.profile;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.usercenter.profile.bean.ProfileInfo;
import com.transsion.usercenter.profile.bean.ProfileNewMessage;
import com.transsion.usercenter.profile.see.bean.ProfileSeeData;

import io.reactivex.rxjava3.core.Observable;

import hostconfig.HostProvider;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface ProfileApi {

    @POST("/wefeed-short-bff/subject-api/want-to-see-staff")
    Observable<BaseDto<String>> cancelWant2SeeStaff(@Body RequestBody body, @Query("host") String host);

    @POST("/wefeed-short-bff/subject-api/want-to-see")
    Observable<BaseDto<String>> cancelWant2See(@Body RequestBody body, @Query("host") String host);

    @POST("/wefeed-short-bff/subject-api/cancel-have-seen")
    Observable<BaseDto<String>> cancelHaveSeen(@Body RequestBody body, @Query("host") String host);

    @GET("/wefeed-short-bff/user-api/profile")
    Observable<BaseDto<ProfileInfo>> getProfileInfo(@Query("userId") String userId, @Query("host") String host);

    @GET("/wefeed-short-bff/subject-api/see-list-v2")
    Observable<BaseDto<ProfileSeeData>> getSeeList(@Query("userId") String userId,
            @Query("page") int page,
            @Query("perPage") int perPage,
            @Query("seeType") int seeType,
            @Query("host") String host
    );

    @GET("/wefeed-short-bff/message/internal/has-new")
    Observable<BaseDto<ProfileNewMessage>> checkNewMessage(@Query("host") String host);

    // Static helpers that fill in default arguments; each mask bit marks a parameter left to its default.
    abstract class DefaultImpls {
        public static Observable cancelHaveSeen$default(ProfileApi api, RequestBody body, String host, int mask, Object handler) {
            // A non-null handler marks a super call with default arguments, which these helpers
            // reject by throwing instead of dispatching.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelHaveSeen");
            }
            // Bit 2 maps to the second parameter, host. With mask 2 the call uses
            // HostProvider.INSTANCE.getHost(), and with mask 0 the passed host is kept even if
            // null.
            return api.cancelHaveSeen(body, (mask & 2) != 0 ? HostProvider.INSTANCE.getHost() : host);
        }

        public static Observable cancelWant2See$default(ProfileApi api, RequestBody body, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelWant2See");
            }
            return api.cancelWant2See(body, (mask & 2) != 0 ? HostProvider.INSTANCE.getHost() : host);
        }

        public static Observable cancelWant2SeeStaff$default(ProfileApi api, RequestBody body, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancelWant2SeeStaff");
            }
            return api.cancelWant2SeeStaff(body, (mask & 2) != 0 ? HostProvider.INSTANCE.getHost() : host);
        }

        public static Observable checkNewMessage$default(ProfileApi api, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: checkNewMessage");
            }
            // Host is the first parameter here, so bit 1, not bit 2, selects the provider's host.
            return api.checkNewMessage((mask & 1) != 0 ? HostProvider.INSTANCE.getHost() : host);
        }

        public static Observable getProfileInfo$default(ProfileApi api, String userId, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProfileInfo");
            }
            // userId has no default, so only bit 2 (host) changes the arguments; bit 1 is ignored.
            return api.getProfileInfo(userId, (mask & 2) != 0 ? HostProvider.INSTANCE.getHost() : host);
        }

        public static Observable getSeeList$default(ProfileApi api, String userId, int page, int perPage, int seeType, String host, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSeeList");
            }
            // Bits follow parameter position: 8 is seeType (fourth) with default 1, and 0x10 is
            // host (fifth). Bits 1, 2 and 4 for userId, page and perPage have no effect. For
            // example, mask 0x18 calls getSeeList(userId, page, perPage, 1, provider host).
            return api.getSeeList(userId, page, perPage, (mask & 8) != 0 ? 1 : seeType, (mask & 0x10) != 0 ? HostProvider.INSTANCE.getHost() : host);
        }
    }
}
