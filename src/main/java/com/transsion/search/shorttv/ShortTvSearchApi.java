/*
 * Retrofit declaration of a POST call that searches short videos, sending a host query value and a
 * prebuilt request body.
 */
package com.transsion.search.shorttv;

import com.tn.lib.net.bean.BaseDto;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface ShortTvSearchApi {
    /**
     * The Continuation parameter makes this a suspend-style call whose result is a BaseDto
     * wrapping the search response.
     */
    @POST("/wefeed-short-bff/shorts/search")
    Object searchShortVideos(
        @Query("host") String host,
        @Body RequestBody requestBody,
        Continuation<? super BaseDto<ShortTvSearchResponse>> continuation
    );
}
