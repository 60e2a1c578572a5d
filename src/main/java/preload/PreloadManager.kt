package preload

import androidx.lifecycle.MutableLiveData
import uf.BaseDataLoader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts loaders ahead of the screen that shows their data; the screen finds the data by the id
 * startPreload gave, and takes it once.
 */
object PreloadManager {
    private val nextId = AtomicInteger(1)
    private val preloads = ConcurrentHashMap<Int, Pair<BaseDataLoader<*>, MutableLiveData<*>>>()

    fun <T> startPreload(loader: BaseDataLoader<T>): Int {
        val id = nextId.getAndIncrement()
        val data = MutableLiveData<T>()
        preloads[id] = loader to data
        loader.start(data)
        return id
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(id: Int): MutableLiveData<T>? = preloads[id]?.second as MutableLiveData<T>?

    /** Drops the preload and cancels its loader if it is still running. */
    fun remove(id: Int) {
        preloads.remove(id)?.first?.cancel()
    }
}
