/*
 * Declares the short movies config with an empty storage key. Here isOff always returns false, and
 * applyConfig is inherited unchanged.
 */
package com.transsion.advertising.remote

class ShortMoviesConfig : RemoteConfig() {

    companion object {
        private val lazyInstance = lazy { ShortMoviesConfig() }
        fun getInstance() = lazyInstance.value
    }

    override fun getConfigName() = "shortMovies"

    override fun getSwitchKey() = "shortMoviesOff"

    override fun getStorageKey() = ""

    override fun isOff() = false


}
