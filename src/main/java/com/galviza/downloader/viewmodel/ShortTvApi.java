/*
 * Retrofit service for a paged favorites list (GET) and for favoriting an item (POST with a
 * request body). Both are Kotlin suspend functions that return a BaseDto wrapper and take a host
 * query. ShortTvApiDefaults fills an omitted host from ShareLinks.Companion.getHost() before
 * calling the service.
 */
package com.galviza.downloader.viewmodel;

import com.tn.lib.net.bean.BaseDto;

import share.ShareLinks;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShortTvApi {

    @GET("/wefeed-short-bff/shorts/favorite-list")
    Object getMyList(@Query("page") String str, @Query("perPage") int i2, @Query("host") String str2, Continuation<? super BaseDto<ShortTvMyListResponse>> continuation);

    @POST("/wefeed-short-bff/shorts/favorite")
    Object favoriteShortTv(@Body RequestBody body, @Query("host") String str, Continuation<? super BaseDto<String>> continuation);

    public abstract class ShortTvApiDefaults {
        /**
         * Bit 2 marks the second parameter, the host, as omitted. In that case the shared host
         * replaces whatever str held.
         */
        public static Object favoriteShortTvWithDefaults(ShortTvApi shortTvApi, RequestBody body, String str, Continuation continuation, int i2, Object obj) {
            if (obj == null) {
                if ((i2 & 2) != 0) {
                    str = ShareLinks.Companion.getHost();
                }
                return shortTvApi.favoriteShortTv(body, str, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: favoriteShortTv");
        }

        /**
         * Bit 4 marks the third parameter, the host, as omitted. For example, i3 = 4 swaps str2
         * for the shared host, while i3 = 0 keeps the caller's value.
         */
        public static Object getMyListWithDefaults(ShortTvApi shortTvApi, String str, int i2, String str2, Continuation continuation, int i3, Object obj) {
            if (obj == null) {
                if ((i3 & 4) != 0) {
                    str2 = ShareLinks.Companion.getHost();
                }
                return shortTvApi.getMyList(str, i2, str2, continuation);
            }
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMyList");
        }
    }
}
