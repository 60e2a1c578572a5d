/*
 * Serializable holder carrying a single mutable groupId string.
 */
package com.transsion.search.net

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class RequestJoinGroupEntity(var groupId: String) : Serializable
