package com.transsion.usercenter.coin

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import callback.CoinTaskCallback
import callback.ResultCallback
import com.google.gson.JsonObject
import com.tn.lib.net.manager.NetServiceGenerator
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.advertising.RoomTAdListener
import com.transsion.advertising.manager.VideoV3AdManager
import com.transsion.advertising.remote.ShortMoviesConfig
import com.transsion.usercenterapi.CoinTask
import com.transsion.usercenterapi.ICoinApiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logger2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import share.ShareLinks

/**
 * ICoinApiProvider (/UserCenter/CoinProvider): the coin balance (the "token") and the coin tasks,
 * both kept by the server. A task runs task/start (a task token), a rewarded video, then
 * task/complete with that token, which credits the coins; without the ad's reward nothing is
 * completed.
 */
class CoinProvider : ICoinApiProvider {

    private val api by lazy {
        NetServiceGenerator.getInstance().getService(CoinTaskApi::class.java) as CoinTaskApi
    }
    private val scope = MainScope()
    private val tasksLiveData = object : MutableLiveData<List<CoinTask>>() {
        // A page that watches the tasks (and, through them, the balance) gets them loaded.
        override fun observe(owner: LifecycleOwner, observer: Observer<in List<CoinTask>>) {
            super.observe(owner, observer)
            if (value == null) fetchCoinTasks(null)
        }
    }
    private val listeners = mutableListOf<ResultCallback<List<CoinTask>>>()

    @Volatile
    private var token: String? = null
    private val tokenLiveData = MutableLiveData<String?>()

    override fun init(context: Context?) {}

    override fun getCoinTask(): CoinTask? = tasks().firstOrNull { !it.jumpUrl.isNullOrEmpty() }

    override fun getCurrentCoinTask(): CoinTask? = tasks().firstOrNull { it.jumpUrl.isNullOrEmpty() }

    /**
     * The tasks; before the first fetch, the balance and the tasks are read from the server here,
     * so a screen that asks for a task (the payment panel) reads the balance right after.
     */
    private fun tasks(): List<CoinTask> =
        tasksLiveData.value ?: runBlocking(Dispatchers.IO) { load() }?.also { tasksLiveData.value = it }.orEmpty()

    override fun getCoinTasksLiveData(): MutableLiveData<List<CoinTask>> = tasksLiveData

    override fun completeTask(task: CoinTask) {
        tasksLiveData.value = tasksLiveData.value?.map { if (it.taskId == task.taskId) task else it }
    }

    override fun getToken(): String? = token

    override fun getTokenLiveData(): MutableLiveData<String?> = tokenLiveData

    override fun setToken(token: String?) {
        this.token = token
        tokenLiveData.postValue(token)
    }

    override fun addTaskListener(callBack: ResultCallback<List<CoinTask>>) {
        listeners.add(callBack)
    }

    /** Reads the balance and the task list from the server. */
    override fun fetchCoinTasks(callBack: ResultCallback<List<CoinTask>>?) {
        scope.launch {
            val tasks = withContext(Dispatchers.IO) { load() } ?: return@launch
            tasksLiveData.value = tasks
            callBack?.invoke(tasks)
            listeners.forEach { it.invoke(tasks) }
        }
    }

    /** Runs task [source] (a task id): codes CODE_* on failure, 0 with the granted coins and the task's progress. */
    override fun doCoinTask(context: Context, source: String, callback: CoinTaskCallback) {
        scope.launch {
            val taskToken = try {
                api.startTask(ShareLinks.getHost(), body(source, null)).data?.taskToken
            } catch (e: Throwable) {
                Logger2.error(TAG, "doCoinTask() --> start error = ${e.message}")
                null
            }
            if (taskToken == null) {
                callback.invoke(CODE_NOT_STARTED, 0, 0, 0)
                return@launch
            }
            VideoV3AdManager.INSTANCE.showAd(ShortMoviesConfig.getInstance(), object : RoomTAdListener() {
                var rewarded = false

                override fun onRewarded() {
                    super.onRewarded()
                    rewarded = true
                    complete(source, taskToken, callback)
                }

                override fun onClosed(closeType: Int) {
                    if (!rewarded) callback.invoke(CODE_NO_REWARD, 0, 0, 0)
                }

                override fun onShowError(code: TAdErrorCode?) {
                    callback.invoke(CODE_NO_AD, 0, 0, 0)
                }
            })
        }
    }

    private fun complete(taskId: String, taskToken: String, callback: CoinTaskCallback) {
        scope.launch {
            val bean = try {
                api.completeTask(ShareLinks.getHost(), body(taskId, taskToken)).data
            } catch (e: Throwable) {
                Logger2.error(TAG, "doCoinTask() --> complete error = ${e.message}")
                null
            }
            if (bean == null) {
                callback.invoke(CODE_NOT_COMPLETED, 0, 0, 0)
                return@launch
            }
            // The caller adds the coins to the balance itself; the fetch then keeps the server's.
            callback.invoke(0, bean.coin, bean.completedProgress, bean.totalProgress)
            fetchCoinTasks(null)
        }
    }

    /** The balance (kept as the token) and the task list from the server; null when they can't be read. */
    private fun load(): List<CoinTask>? = try {
        api.getMoneyAccount(ShareLinks.getHost()).blockingFirst().data?.let { setToken(it.balance.toString()) }
        api.getTaskList(ShareLinks.getHost()).blockingFirst().data?.tasks.orEmpty()
    } catch (e: Throwable) {
        Logger2.error(TAG, "load() --> error = ${e.message}")
        null
    }

    private fun body(taskId: String, taskToken: String?) = JsonObject().apply {
        addProperty("taskId", taskId)
        taskToken?.let { addProperty("taskToken", it) }
    }.toString().toRequestBody("application/json".toMediaType())

    companion object {
        private const val TAG = "coin"
        const val CODE_NOT_STARTED = -1
        const val CODE_NO_AD = -2
        const val CODE_NO_REWARD = -3
        const val CODE_NOT_COMPLETED = -4
    }
}
