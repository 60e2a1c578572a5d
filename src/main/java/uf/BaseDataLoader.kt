package uf

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Job

/**
 * Loads one piece of data into the LiveData it is started with; its jobs can be cancelled
 * together. setData and setFailure may be called from any thread.
 */
abstract class BaseDataLoader<T> {
    private val jobs = mutableListOf<Job>()
    private var liveData: MutableLiveData<T>? = null

    /** What the last load failed with, or null. */
    var failure: Any? = null
        private set

    abstract fun loadData(data: MutableLiveData<T>)

    fun start(data: MutableLiveData<T>) {
        liveData = data
        loadData(data)
    }

    fun addJob(job: Job) {
        jobs += job
    }

    fun setData(value: T?) {
        liveData?.postValue(value)
    }

    fun setFailure(error: Any?) {
        failure = error
        liveData?.postValue(null)
    }

    open fun tag(): String = javaClass.simpleName

    fun cancel() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
