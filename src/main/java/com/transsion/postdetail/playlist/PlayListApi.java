/*
 * Retrofit declaration of the GET play-list request, written in the Java form of a Kotlin suspend
 * function. The Continuation receives the BaseDto result, and the Object return type allows the
 * suspended marker to be returned instead. page and perPage are always sent, while Retrofit omits
 * any String query parameter passed as null.
 */
package com.transsion.postdetail.playlist;

import com.tn.lib.net.bean.BaseDto;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PlayListApi {
    @GET("/wefeed-short-bff/playlist/content")
    public Object getPlayList(@Query(value = "host") String host,
                              @Query(value = "page") int page,
                              @Query(value = "perPage") int perPage,
                              @Query(value = "label") String label,
                              @Query(value = "category") String category,
                              @Query(value = "recType") String recType,
                              @Query(value = "topIds") String topIds,
                              Continuation<? super BaseDto<PlayListResp>> continuation
    );
}
