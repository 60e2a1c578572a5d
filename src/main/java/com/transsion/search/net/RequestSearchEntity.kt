/*
 * Serializable holder for page, perPage and keyword, with a subjectType that stays 0 unless the
 * four-argument constructor sets it.
 */
package com.transsion.search.net

import androidx.annotation.Keep

import java.io.Serializable

@Keep
class RequestSearchEntity(
    var page: Int,
    var perPage: Int,
    var keyword: String
) : Serializable {
    var subjectType: Int = 0
    constructor(
        page: Int,
        perPage: Int,
        keyword: String,
        subjectType: Int
    ) : this(page, perPage, keyword) {
        // Runs after the primary constructor, so it overwrites the initializer's 0.
        this.subjectType = subjectType
    }
}
