package com.transsion.usercenter.coin;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.usercenterapi.CoinTaskList;

import io.reactivex.rxjava3.core.j_2;

import kotlin.coroutines.Continuation;

import coinbean.TaskCompleteBean;

import nm.a_2;
import nm.f_2;
import nm.o_2;
import nm.t_2;

import okhttp3.x_2;

/**
 * Every call takes the target host as its "host" parameter instead of a fixed base address.
 */
public interface CoinTaskApi {

    @f_2("/wefeed-short-bff/activity/task/list")
    j_2<BaseDto<CoinTaskList>> getTaskList(@t_2("host") String host);

    /**
     * The trailing Continuation makes these suspending calls; the Object return is either the
     * result or the coroutine suspension marker.
     */
    @o_2("/wefeed-short-bff/activity/task/start")
    Object startTask(@t_2("host") String host, @a_2 x_2 body, Continuation<? super BaseDto<Object>> continuation);

    @o_2("/wefeed-short-bff/activity/task/complete")
    Object completeTask(@t_2("host") String host, @a_2 x_2 body, Continuation<? super BaseDto<TaskCompleteBean>> continuation);

    @f_2("/wefeed-short-bff/money/user-money-account/get")
    j_2<BaseDto<CoinBean>> getMoneyAccount(@t_2("host") String host);
}
