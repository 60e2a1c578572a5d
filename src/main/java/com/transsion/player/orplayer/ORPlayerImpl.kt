package com.transsion.player.orplayer

import android.content.Context
import com.transsion.player.exo.ORExoPlayer
import playerconfig.VodConfig

/**
 * The player VideoPlayer.Builder makes: the Media3 player with the builder's config.
 */
class ORPlayerImpl(context: Context, config: VodConfig? = null) : ORExoPlayer(context, config)
