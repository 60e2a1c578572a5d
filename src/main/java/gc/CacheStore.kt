package gc

import com.blankj.utilcode.util.SPUtils

/**
 * Small string values kept across starts, such as the API address list.
 */
object CacheStore {

    private val store by lazy { SPUtils.getInstance("net_cache") }

    fun get(key: String, defaultValue: String): String = store.getString(key, defaultValue)

    fun save(key: String, value: String) {
        store.put(key, value)
    }
}
