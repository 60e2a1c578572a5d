package com.transsion.player.ui

import android.app.Activity
import android.view.SurfaceView
import android.view.TextureView
import android.widget.FrameLayout
import com.transsion.player.config.RenderType

/**
 * The video surface: a SurfaceView or a TextureView filling this frame, as the render type asks.
 */
class ORPlayerView(activity: Activity, renderType: RenderType) : FrameLayout(activity) {
    val surface: SurfaceView? = if (renderType == RenderType.SURFACE_VIEW) SurfaceView(activity) else null
    val textureView: TextureView? = if (renderType == RenderType.TEXTURE_VIEW) TextureView(activity) else null

    init {
        addView(surface ?: textureView, LayoutParams(-1, -1))
    }
}
