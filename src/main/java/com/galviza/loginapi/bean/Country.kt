package com.galviza.loginapi.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * A country to pick at login: its name, region code, and index, the initial letter shown above the
 * first country of each letter (null for the rest). Countries sort by name.
 */
@Keep
class Country(
    var country: String? = null,
    var code: String? = null,
    var index: String? = null
) : Serializable, Comparable<Country> {

    override fun compareTo(other: Country): Int = (country ?: "").compareTo(other.country ?: "", true)
}
