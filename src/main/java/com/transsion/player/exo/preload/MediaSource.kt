/*
 * Identifies one video to preload by an optional id and its url.
 */
package com.transsion.player.exo.preload

data class MediaSource(val id: String?, val url: String)
