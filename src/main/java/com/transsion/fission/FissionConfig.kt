package com.transsion.fission

import androidx.annotation.Keep

/** The invite feature's remote config (key [KEY]): the invite page; none means the feature is off. */
@Keep
data class FissionConfig(val htmlUrl: String? = null) {
    companion object {
        const val KEY = "fission_config"
    }
}
