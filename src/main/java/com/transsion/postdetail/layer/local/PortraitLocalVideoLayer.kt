/*
 * Portrait variant of the local video layer. It binds a PlayerSubtitleBinding to the root view
 * only when asked for the portrait UI type, then supplies that binding's views through the base
 * layer's view properties. Until that binding happens, every view property yields null. Back
 * presses and middle-UI requests both end in a LOCAL_UI_CHANGED event carrying MIDDLE. UI type
 * changes set this layer's active state before the base class handles them.
 */
package com.transsion.postdetail.layer.local

import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import app.postdetail.binding.PlayerSubtitleBinding
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.blankj.utilcode.util.BarUtils
import com.tn.lib.view.SecondariesSeekBar
import com.transsion.postdetail.layer.listener.LayerFlag
import logging.Logger2 as Logger

/**
 * A layer for playing local video in portrait mode.
 * This class handles the display and interaction for videos in portrait orientation.
 */
class PortraitLocalVideoLayer(
    private val fragment: Fragment,
) : BaseLocalVideoLayer(fragment) {

    /**
     * Only bindRootView sets this, and only for the portrait type. Every view getter reads through
     * it with safe calls, so each returns null until then.
     */
    private var binding: PlayerSubtitleBinding? = null

    /**
     * If the subtitle control dismisses its options, that consumes the press. Otherwise the switch
     * to the middle UI is posted on rlVideo to run 30 ms later, and nothing is posted while
     * binding is null.
     */
    override fun onBackPressed() {
        // 字幕控件已处理返回键时不再切换 UI
        if (landSubtitleControl?.dismissOptions() == true) {
            return
        }
        binding?.rlVideo?.postDelayed({
            Logger.log(
                TAG,
                "portrait onBackPressed"
            )
            switchToMiddleUi()
        }, 30)

    }

    override val uiType: LocalUiType
        get() {
            return LocalUiType.PORTRAIT
        }

    override val adContainer: ViewGroup?
        get() {
            return binding?.vdLandBottomController
        }

    /**
     * This layer supplies no overlay, anchor or hint view, so these getters return null even after
     * binding.
     */
    override val overlayContainer: ViewGroup?
        get() {
            return null
        }

    override val controlsContainer: View?
        get() {
            return binding?.vGesture
        }

    override val topContainer: FrameLayout?
        get() {
            return binding?.videoPortraitSurface
        }

    override val anchorView: View?
        get() {
            return null
        }

    override val titleTextView: TextView?
        get() {
            return binding?.tvSubtitleSetting
        }

    override val pauseButton: View?
        get() {
            return binding?.vdIvBack
        }

    override val batteryView: TextView?
        get() {
            return binding?.tvToast1
        }

    override val speedView: TextView?
        get() {
            return binding?.tvToast2
        }

    override val timeView: TextView?
        get() {
            return binding?.tvSubtitleTip
        }

    override val rootContainer: ConstraintLayout?
        get() {
            return binding?.rlVideo
        }

    override val middleGroup: Group?
        get() {
            return binding?.vdLandToolbar
        }

    override val coverImage: ImageView?
        get() {
            return binding?.ivFeedback
        }

    override val actionIcon: ImageView?
        get() {
            return binding?.ivSubtitleSetting
        }

    override val titleView: TextView?
        get() {
            return binding?.tvHelpTip
        }

    override val loadingProgress: ProgressBar?
        get() {
            return binding?.progressSubtitleLoad
        }

    override val durationView: TextView?
        get() {
            return binding?.vdLandCenterProgress
        }

    override val progressContainer: View?
        get() {
            return binding?.landView2
        }

    override val seekBar: SecondariesSeekBar?
        get() {
            return binding?.vdSeekbar
        }

    override val subtitleStub: ViewStub?
        get() {
            return binding?.vsReplay
        }

    override val subtitleView: SimpleSubtitleView?
        get() {
            return binding?.vdSubtitle
        }

    override val hintView: TextView?
        get() {
            return null
        }

    override val errorStub: ViewStub?
        get() {
            return binding?.vsLoadFailed
        }

    override val errorView: TextView?
        get() {
            return binding?.vdVideoTime
        }

    /**
     * Always false, whatever the binding or UI type.
     */
    override fun shouldHideControls(): Boolean {
        return false
    }

    override val bottomContainer: View?
        get() {
            return binding?.landView1
        }

    override val subtitleTextView: TextView?
        get() {
            return binding?.vdTitle
        }

    override val nextButton: ImageView?
        get() {
            return binding?.vdPause
        }

    /**
     * When the portrait type arrives, onPortraitUiShown runs first. For any type, the active state
     * is then set to whether that type is PORTRAIT, so MIDDLE deactivates this layer. The base
     * class sees the change only after that.
     */
    override fun onUiTypeChanged(uiType: LocalUiType) {
        if (uiType == LocalUiType.PORTRAIT) {
            onPortraitUiShown()
        }
        updateActiveState(uiType == LocalUiType.PORTRAIT)

        super.onUiTypeChanged(uiType)
    }

    override val playButton: ImageView?
        get() {
            return binding?.ivSubtitle
        }

    override val middleLayout: LinearLayoutCompat?
        get() {
            return binding?.layoutSyncAdjust?.container
        }

    /**
     * Only PORTRAIT is bound. Any other type returns early, also skips the base binding, and
     * leaves this layer unbound.
     */
    override fun bindRootView(rootView: View, uiType: LocalUiType) {
        if (uiType == LocalUiType.PORTRAIT) {
            // The root's top margin is then raised by the status bar height. The cast on the next
            // line needs the root to carry FrameLayout.LayoutParams and throws otherwise.
            binding = PlayerSubtitleBinding.bind(rootView)
            (binding?.root?.layoutParams as FrameLayout.LayoutParams).topMargin = BarUtils.getStatusBarHeight()
        } else {
            return
        }
        // This runs only after binding is assigned, so any getter read during the base call
        // returns views instead of null.
        super.bindRootView(rootView, uiType)
    }

    /**
     * Sends the same event as the back-press path, but right away, with no delay and no
     * subtitle-options check.
     */
    override fun onMiddleUiRequested() {
        switchToMiddleUi()
    }

    /**
     * The loading icon, bar and container all come from the layoutBv include, and each is null if
     * that include is absent from the binding.
     */
    override val loadingImage: ImageView?
        get() {
            return binding?.layoutBv?.icon
        }
    override val loadingBar: ProgressBar?
        get() {
            return binding?.layoutBv?.progressBar

        }

    override val loadingContainer: LinearLayout?
        get() {
            return binding?.layoutBv?.container
        }

    /**
     * The subtitle container, title and hint all come from the vdIncludeLoad include instead.
     */
    override val subtitleContainer: ViewGroup?
        get() {
            return binding?.vdIncludeLoad?.container
        }

    override val subtitleTitle: TextView?
        get() {
            return binding?.vdIncludeLoad?.tvSpeed
        }

    override val subtitleHint: TextView?
        get() {
            return binding?.vdIncludeLoad?.tvLoading
        }

    /**
     * Does nothing for this layer.
     */
    override fun onUiHidden() {
    }

    /**
     * Shared exit for the back press and for middle-UI requests.
     */
    private fun switchToMiddleUi() {
        dispatchLayerEvent(LayerFlag.LOCAL_UI_CHANGED, LocalUiType.MIDDLE)
    }

}
