package com.transsion.postdetail.layer

import android.view.View
import androidx.fragment.app.Fragment
import com.transsion.moviedetailapi.bean.PostSubjectItem
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.ORPlayerView

/**
 * A layer over one video of a post-detail page: it holds the post shown and the player that plays
 * it, bound by the view that owns the layer.
 */
abstract class BaseLayer(protected val owner: Fragment) {

    /** The post whose video this layer follows. */
    var detail: PostSubjectItem? = null
        protected set

    var player: VideoPlayer? = null
        protected set

    var playerView: ORPlayerView? = null
        protected set

    /** Binds the post shown; [postId] is its id where the post came from a post list. */
    open fun bindData(postId: String, item: PostSubjectItem?) {
        detail = item?.apply { if (postId.isNotEmpty()) this.postId = postId }
    }

    open fun bindPlayer(player: VideoPlayer, playerView: ORPlayerView) {
        this.player = player
        this.playerView = playerView
    }

    /** Called when the layer's view is set up over the player, in full screen or not. */
    open fun attachView(rootView: View, isFullscreen: Boolean) {}

    /** The player was reset: the layer lets go of it until the next bindPlayer. */
    open fun onReset() {
        player = null
        playerView = null
    }
}
