/*
 * Two choices of video output view: SurfaceView or TextureView.
 */
package com.transsion.player.config;

public enum RenderType {

   SURFACE_VIEW, TEXTURE_VIEW

}
