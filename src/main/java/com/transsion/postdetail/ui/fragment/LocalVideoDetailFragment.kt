/*
 * Plays a downloaded video in portrait only, with its subtitles and, for a series, an episode
 * strip. The root is a vertical LinearLayout whose first child holds the portrait layout that the
 * layer binds to. The player renders to a SurfaceView inside the layer's top container, and starts
 * on the path from the arguments. The view model, loaded with the resource id, supplies the
 * download bean and subtitles to the subtitle control and the episode list to the strip. Pausing
 * pauses both player and subtitles; destroying the view tears down the subtitle control before
 * releasing the player.
 */
package com.transsion.postdetail.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.postdetail.adapter.LocalVideoEpAdapter
import app.postdetail.binding.LocalVideoMiddleEpBinding
import com.transsion.baselib.db.download.DownloadBean
import com.transsion.baselib.db.download.SubtitleBean
import com.transsion.player.orplayer.PlayerListener
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.postdetail.R
import com.transsion.postdetail.layer.listener.LayerFlag
import com.transsion.postdetail.layer.local.FunctionObserver
import com.transsion.postdetail.layer.local.LocalUiType
import com.transsion.postdetail.layer.local.LocalVideoLandSubtitleControl
import com.transsion.postdetail.layer.local.PortraitLocalVideoLayer
import com.transsion.postdetail.layer.local.ViewModelInit

/**
 * The local-video player: the portrait layer over the player, with the subtitles downloaded
 * beside the video (on/off, language, sync delay) through [LocalVideoLandSubtitleControl], and for
 * a series the strip of its downloaded episodes.
 */
class LocalVideoDetailFragment : Fragment() {
    /**
     * Created lazily through ViewModelInit on first access.
     */
    private val viewModel by lazy(ViewModelInit(this))
    private var player: VideoPlayer? = null
    private var layer: PortraitLocalVideoLayer? = null
    /**
     * Readable from outside; it is set once per view in onViewCreated.
     */
    var subtitleControl: LocalVideoLandSubtitleControl? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(FrameLayout(context).also { inflater.inflate(R.layout.local_video_portrait, it, true) })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments ?: Bundle()
        val layer = PortraitLocalVideoLayer(this).also { layer = it }
        // Only loading is wired, toggling the layer's progress view; the control and selection
        // callbacks do nothing here.
        val control = LocalVideoLandSubtitleControl(
            this,
            loadingCallback = { layer.loadingProgress?.isVisible = it },
            controlCallback = { _, _ -> },
            subtitleSelected = { _, _, _ -> }
        ).also { subtitleControl = it }
        layer.landSubtitleControl = control
        layer.layerEventListener = { flag, value ->
            // This screen has the portrait UI only: leaving it leaves the screen.
            if (flag == LayerFlag.LOCAL_UI_CHANGED && value != LocalUiType.PORTRAIT) activity?.finish()
        }
        layer.bindRootView(((view as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(0), LocalUiType.PORTRAIT)
        layer.onUiTypeChanged(LocalUiType.PORTRAIT)
        layer.onTitleChanged(args.getString("extra_name").orEmpty())

        val player = VideoPlayer.Builder(requireContext()).build().also { player = it }
        val surface = SurfaceView(requireContext())
        // If topContainer is null the surface is never added, though the player is still given it.
        layer.topContainer?.addView(surface)
        player.setSurfaceView(surface)
        player.addListener(object : PlayerListener {
            // Playback progress is forwarded to the layer.
            override fun onProgress(progress: Long, url: String?) = layer.onProgress(progress)
        })
        layer.player = player
        control.setPlayer(player)
        // Playback starts only when a local path was passed.
        args.getString("extra_local_path")?.let { play(it) }

        viewModel.downloadBean.observe(viewLifecycleOwner, FunctionObserver { control.setDownloadBean(it as DownloadBean?) })
        @Suppress("UNCHECKED_CAST")
        viewModel.subtitles.observe(viewLifecycleOwner, FunctionObserver { control.setSubtitleDataList(it as MutableList<SubtitleBean>?) })
        @Suppress("UNCHECKED_CAST")
        viewModel.episodes.observe(viewLifecycleOwner, FunctionObserver { showEpisodes(view, it as MutableList<DownloadBean>) })
        // A null id is allowed; the load then looks the bean up with null.
        viewModel.load(args.getString("extra_resource_id"))

        // Tied to viewLifecycleOwner, so the callback goes away with the view; back presses go to
        // the layer.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = layer.onBackPressed()
        })
    }

    /**
     * Autoplay is set before the source and prepare, so playback begins once preparing finishes.
     */
    private fun play(path: String) {
        player?.setAutoPlay(true)
        player?.setDataSource(path)
        player?.prepare()
    }

    /** The strip of the series' downloaded episodes under the player; a tap plays that one. */
    private fun showEpisodes(root: ViewGroup, episodes: MutableList<DownloadBean>) {
        // Movies and single episodes get no strip; a root with more than one child already has
        // one, so it is added once.
        if (episodes.size < 2 || root.childCount > 1) return
        // Attached to the root, so it sits below the player frame.
        val strip = LocalVideoMiddleEpBinding.inflate(layoutInflater, root, true)
        strip.recyclerView.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.HORIZONTAL, false)
        // The lambda lets the adapter read the current bean when it binds rows.
        strip.recyclerView.adapter = LocalVideoEpAdapter(episodes) { viewModel.downloadBean.value }.apply {
            setOnItemClickListener { adapter, _, position ->
                val episode = episodes[position]
                // Tapping the episode already playing does nothing.
                if (episode.resourceId == viewModel.downloadBean.value?.resourceId) return@setOnItemClickListener
                player?.stop()
                // Subtitles of the old episode are cleared before the new one loads its own.
                subtitleControl?.reset()
                layer?.onTitleChanged(episode.name.orEmpty())
                viewModel.load(episode.resourceId)
                episode.path?.let { play(it) }
                // Redraws every row so each rereads the current bean.
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        subtitleControl?.pauseAll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subtitle control is destroyed first; nulling the player turns later play and pause
        // calls into no-ops.
        subtitleControl?.destroy()
        player?.release()
        player = null
    }
}
