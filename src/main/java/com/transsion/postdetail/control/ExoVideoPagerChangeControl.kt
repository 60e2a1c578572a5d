package com.transsion.postdetail.control

import androidx.fragment.app.Fragment
import app.postdetail.adapter.PostDetailMultiAdapter
import com.tn.lib.pager.PagerLayoutManager
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.player.ui.ORPlayerView

/** The pager control of the Media3 player (ORExoPlayer on a SurfaceView). */
class ExoVideoPagerChangeControl(
    fragment: Fragment,
    fromComment: Boolean,
    adapter: PostDetailMultiAdapter?,
    player: VideoPlayer?,
    playerView: ORPlayerView?,
    manager: PagerLayoutManager?
) : VideoPagerChangeControl(fragment, fromComment, adapter, player, playerView, manager)
