/*
 * Retrofit interface for coin tasks. Reading the task list and the user's money account returns
 * RxJava Observables, while starting or completing a task goes through Kotlin coroutine
 * continuations. Every call carries a host query parameter.
 */
package com.transsion.usercenter.coin;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.usercenterapi.CoinTaskList;

import io.reactivex.rxjava3.core.Observable;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import okhttp3.RequestBody;

public interface CoinTaskApi {

    @GET("/wefeed-short-bff/activity/task/list")
    Observable<BaseDto<CoinTaskList>> getTaskList(@Query("host") String host);

    @POST("/wefeed-short-bff/activity/task/start")
    Object startTask(@Query("host") String host, @Body RequestBody body, Continuation<? super BaseDto<TaskTokenDto>> continuation);

    @POST("/wefeed-short-bff/activity/task/complete")
    Object completeTask(@Query("host") String host, @Body RequestBody body, Continuation<? super BaseDto<TaskCompleteBean>> continuation);

    @GET("/wefeed-short-bff/money/user-money-account/get")
    Observable<BaseDto<CoinBean>> getMoneyAccount(@Query("host") String host);
}
