/*
 * Declares the coin-task service exposed as an ARouter provider. Callers read the current task,
 * the live task list and the balance token through it. They fetch or watch task lists through
 * ResultCallback and run a task with doCoinTask.
 */
package com.transsion.usercenterapi;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

import callback.CoinTaskCallback;
import callback.ResultCallback;

public interface ICoinApiProvider extends IProvider {

    // 获取目前的任务
    CoinTask getCoinTask();

    // 获取任务的数据列表
    MutableLiveData<List<CoinTask>> getCoinTasksLiveData();

    // 获取当前的任务
    CoinTask getCurrentCoinTask();

    // 完成任务
    void completeTask(CoinTask task);

    // 执行任务
    void doCoinTask(Context context, String source, CoinTaskCallback callback);

    // 获取金币的数据列表
    void fetchCoinTasks(ResultCallback<List<CoinTask>> callBack);

    void addTaskListener(ResultCallback<List<CoinTask>> callBack);

    String getToken();

    void setToken(String token);

    /** The balance, posted each time it changes. */
    MutableLiveData<String> getTokenLiveData();

    /**
     * Static helper for calling fetchCoinTasks with its callback argument treated as optional.
     */
    abstract class DefaultImpls {
        // bit 0 of mask means the callback argument was omitted
        public static void fetchCoinTasks$default(ICoinApiProvider provider, ResultCallback<List<CoinTask>> callBack, int mask, Object handler) {
            // A non-null handler is refused, so only plain calls reach fetchCoinTasks.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchCoinTasks");
            }
            // With mask 1 the call passes null instead of callBack; with mask 0 it forwards
            // callBack unchanged.
            provider.fetchCoinTasks((mask & 1) != 0 ? null : callBack);
        }
    }
}
