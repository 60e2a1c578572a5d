/*
 * Lazily creates and caches one AdNativeManager per placement id, so callers using the same id
 * share its pool and queue.
 */
package com.transsion.advertising.v3

object AdNativeMap {

    private val map: MutableMap<String, AdNativeManager> by lazy {
        mutableMapOf()
    }

    fun getOrCreate(placementId: String): AdNativeManager? {
        // An empty id yields null and is never cached.
        if (placementId.isEmpty()){
            return null
        }
        val adNativeManager = map[placementId]
        if (adNativeManager != null) {
            return adNativeManager
        } else {
            val aNm = AdNativeManager()
            aNm.setPlacementId(placementId)
            map[placementId] = aNm
            return aNm
        }
    }

}
