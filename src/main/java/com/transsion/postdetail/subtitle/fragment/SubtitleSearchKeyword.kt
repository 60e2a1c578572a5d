/*
 * Holds a subtitle search name together with its season and episode numbers.
 */
package com.transsion.postdetail.subtitle.fragment

data class SubtitleSearchKeyword(
    val name: String,
    val season: Int,
    val episode: Int
)
