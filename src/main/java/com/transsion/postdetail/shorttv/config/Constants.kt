package com.transsion.postdetail.shorttv.config

/** Player switches of the short-video screens. */
object Constants {
    /** The new player is the Media3 one, whose preloads go through VideoPreloadManager. */
    fun isNewPlayer(): Boolean = true

    /** The For You feed plays on ORExoPlayer (Media3) in a SurfaceView. */
    fun useExoPlayer(): Boolean = true

    /** The short-TV player page is ShortTvListFragment (its episode sheet and unlock dialog report back to it). */
    fun supportShortTvListFragment(): Boolean = true

    /** The short-TV pager moves one player between its episode views (ShortTvAliPagerChangeControl). */
    fun isSharedPlayer(): Boolean = true
}
