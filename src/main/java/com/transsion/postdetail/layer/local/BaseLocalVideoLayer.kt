/*
 * Ties one view set of the local-video screen to a player. The subclass supplies its views through
 * the abstract properties. bindRootView wires the clicks and the seek bar, and the player's
 * position arrives through onProgress. The player, the land subtitle control and the event
 * listener are set from outside and may be null, so every use of them goes through a safe call.
 * onUiTypeChanged shows the root only for this layer's own type, and updateActiveState hands that
 * type to the subtitle control.
 */
package com.transsion.postdetail.layer.local

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.postdetail.player.PlayerCallback
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.tn.lib.view.SecondariesSeekBar
import com.transsion.player.orplayer.VideoPlayer
import com.transsion.postdetail.layer.listener.LayerFlag

/**
 * One UI (portrait, middle or land) of the local-video screen: the subclass names its views, this
 * wires them to the player (play/pause, seek, time) and to the shared subtitle control.
 */
abstract class BaseLocalVideoLayer(private val fragment: Fragment) : PlayerCallback {
    val TAG: String = javaClass.simpleName
    var landSubtitleControl: LocalVideoLandSubtitleControl? = null
    /**
     * Set by the host; while it is null, seeking, play toggling and the subtitle control's play
     * callback do nothing.
     */
    var player: VideoPlayer? = null
    /** The host hears the layer events (a UI type to switch to). */
    var layerEventListener: ((LayerFlag, Any) -> Unit)? = null
    var isActive = false
        private set

    /**
     * Compared with the type passed to onUiTypeChanged to decide whether this layer's root is
     * shown, and handed to the subtitle control.
     */
    abstract val uiType: LocalUiType
    abstract val adContainer: ViewGroup?
    abstract val overlayContainer: ViewGroup?
    abstract val controlsContainer: View?
    abstract val topContainer: FrameLayout?
    abstract val anchorView: View?
    abstract val titleTextView: TextView?
    abstract val pauseButton: View?
    abstract val batteryView: TextView?
    abstract val speedView: TextView?
    abstract val timeView: TextView?
    abstract val rootContainer: ConstraintLayout?
    abstract val middleGroup: Group?
    abstract val coverImage: ImageView?
    abstract val actionIcon: ImageView?
    abstract val titleView: TextView?
    abstract val loadingProgress: ProgressBar?
    abstract val durationView: TextView?
    abstract val progressContainer: View?
    abstract val seekBar: SecondariesSeekBar?
    abstract val subtitleStub: ViewStub?
    abstract val subtitleView: SimpleSubtitleView?
    abstract val hintView: TextView?
    abstract val errorStub: ViewStub?
    abstract val errorView: TextView?
    abstract val bottomContainer: View?
    abstract val subtitleTextView: TextView?
    abstract val nextButton: ImageView?
    abstract val playButton: ImageView?
    abstract val middleLayout: LinearLayoutCompat?
    abstract val loadingImage: ImageView?
    abstract val loadingBar: ProgressBar?
    abstract val loadingContainer: LinearLayout?
    abstract val subtitleContainer: ViewGroup?
    abstract val subtitleTitle: TextView?
    abstract val subtitleHint: TextView?

    abstract fun shouldHideControls(): Boolean
    abstract fun onMiddleUiRequested()
    abstract fun onUiHidden()

    /**
     * The subclass views must already be bound, since each listener is set on the view properties
     * as they are now; a null view is skipped.
     */
    open fun bindRootView(rootView: View, uiType: LocalUiType) {
        nextButton?.setOnClickListener { togglePlay() }
        pauseButton?.setOnClickListener { fragment.activity?.onBackPressedDispatcher?.onBackPressed() }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            // The player seeks only when the drag ends, to the bar's progress in milliseconds,
            // since onProgress sets the max to the duration in ms.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                player?.seekTo(seekBar.progress.toLong())
            }
        })
        middleLayout?.visibility = View.GONE
        // A control attached before the views existed is attached again, so it gets the now-bound
        // views.
        landSubtitleControl?.let { attachSubtitleControl(it) }
    }

    override fun attachSubtitleControl(control: LocalVideoLandSubtitleControl) {
        landSubtitleControl = control
        // The control receives this layer's views and a callback that plays or pauses whatever
        // player this layer holds when the callback runs.
        control.initSubtitleView(
            uiType, playButton, timeView, actionIcon, titleTextView, subtitleView, middleLayout, null
        ) { play -> if (play) player?.play() else player?.pause() }
    }

    override fun onSizeChanged(width: Int, height: Int) {}

    /**
     * Only the subtitle control is reset; the player reference is kept.
     */
    override fun onReset() {
        landSubtitleControl?.reset()
    }

    override fun onTitleChanged(title: String) {
        subtitleTextView?.text = title
    }

    /** The player's position: the seek bar, the time text and the subtitles follow it. */
    fun onProgress(position: Long) {
        // With no player the duration is 0, so the bar's max becomes 0 and the total time reads
        // 00:00.
        val duration = player?.getDuration() ?: 0L
        seekBar?.max = duration.toInt()
        seekBar?.progress = position.toInt()
        errorView?.text = "${time(position)}/${time(duration)}"
        // The subtitle control gets the same position as the bar.
        landSubtitleControl?.setCurrentPosition(position)
    }

    open fun onUiTypeChanged(uiType: LocalUiType) {
        rootContainer?.visibility = if (uiType == this.uiType) View.VISIBLE else View.GONE
    }

    fun dispatchLayerEvent(flag: LayerFlag, value: Any) {
        layerEventListener?.invoke(flag, value)
    }

    open fun onPortraitUiShown() {
        bottomContainer?.visibility = View.VISIBLE
    }

    fun updateActiveState(active: Boolean) {
        isActive = active
        // Only activation is forwarded; going inactive leaves the control's UI type as it was.
        if (active) landSubtitleControl?.onUiTypeChanged(uiType)
    }

    /**
     * Minutes do not wrap at 60: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
     */
    private fun time(ms: Long) = String.format("%02d:%02d", ms / 60_000, ms / 1000 % 60)

    /**
     * Does nothing without a player. The button's selected state is read back from the player
     * after the call, so it is selected while playing.
     */
    private fun togglePlay() {
        val p = player ?: return
        if (p.isPlaying()) p.pause() else p.play()
        nextButton?.isSelected = p.isPlaying()
    }
}
