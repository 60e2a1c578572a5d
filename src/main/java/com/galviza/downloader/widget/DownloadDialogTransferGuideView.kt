/*
 * Shows a guide overlay with a 15-step countdown bar that hides itself when the user taps close or
 * when the countdown finishes. startCountdown stores its coroutine scope on the main dispatcher in
 * countdownScope. The close button and onDetachedFromWindow cancel and clear that scope so no tick
 * touches a hidden or detached view. Both exit paths run the callback from setCloseCallback before
 * hiding the view, so register it before starting.
 */
package com.galviza.downloader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.transsion.baseui.util.countdownByFlow
import com.galviza.downloader.R
import downloader.view.TransferGuideBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import extensions.ViewUtils

class DownloadDialogTransferGuideView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        View.inflate(context, R.layout.layout_download_dialog_transfer_guide, this)
        binding = TransferGuideBinding.bind(this)
        initViews()
    }

    companion object

    private var closeListener: (() -> Unit)? = null

    private val binding: TransferGuideBinding

    private var countdownScope: CoroutineScope? = null

    fun setCloseCallback(callback: () -> Unit) {
        this.closeListener = callback
    }

    private fun initViews() {
        binding.btnClose.setOnClickListener {
            // Cancelling first stops onFinish from firing later and invoking the close callback a
            // second time.
            countdownScope?.cancel()
            countdownScope = null
            closeListener?.invoke()
            ViewUtils.gone(this)
        }
        // Matches the 15 passed as max in startCountdown, so each tick maps to one step of
        // the bar.
        binding.progressCountdown.max = 15
    }

    fun startCountdown() {
        countdownByFlow(max = 15,
            scope = CoroutineScope(Dispatchers.Main).also {
                // Cancels any earlier countdown so repeated startCountdown calls leave only one
                // driving the bar.
                countdownScope?.cancel()
                countdownScope = it
            },
            onTick = {
                binding.progressCountdown.progress = it
            },
            onFinish = {
                binding.progressCountdown.progress = 15
                closeListener?.invoke()
                ViewUtils.gone(this)
            })
    }

    override fun onDetachedFromWindow() {
        countdownScope?.cancel()
        countdownScope = null
        super.onDetachedFromWindow()
    }
}
