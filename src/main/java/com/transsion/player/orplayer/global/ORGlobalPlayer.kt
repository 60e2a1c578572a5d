/*
 * Exposes one lazily created, process-wide player that adds source setup by scene and config, plus
 * a URL cache check.
 */
package com.transsion.player.orplayer.global

import com.transsion.player.orplayer.VideoPlayer
import playerconfig.VodConfig

interface ORGlobalPlayer : VideoPlayer {

    fun setupPlayer(source: String?, scene: ORGlobalPlayerType, config: VodConfig)
    fun isUrlCached(url: String?): Boolean

    companion object {
        val instance: ORGlobalPlayer by lazy { GlobalPlayerImpl() }
    }


}
