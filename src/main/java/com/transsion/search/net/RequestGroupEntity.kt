/*
 * Serializable holder carrying a single mutable page string.
 */
package com.transsion.search.net

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class RequestGroupEntity(var page: String) : Serializable
