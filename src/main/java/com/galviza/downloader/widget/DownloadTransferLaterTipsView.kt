/*
 * Shows a rounded dark tip panel that hides itself when its close icon is tapped or when a 15-step
 * countdown ends, calling the registered close callback in both cases. The layout is inflated and
 * bound first, then styled and wired. startCountdown owns a Main-dispatcher scope that is
 * cancelled and cleared by the close click, by a restart and by detaching from the window.
 */
package com.galviza.downloader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLFrameLayout
import com.tn.lib.widget.R as WidgetR
import com.transsion.baseui.util.countdownByFlow
import com.galviza.downloader.R
import downloader.view.CloseProgressBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class DownloadTransferLaterTipsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : BLFrameLayout(context, attrs, defStyleAttr) {

    companion object

    private val binding2: CloseProgressBinding

    private var closeCallback: (() -> Unit)? = null

    private var countdownScope: CoroutineScope? = null

    init {
        inflate(context, R.layout.layout_download_transfer_later_tips, this)
        binding2 = CloseProgressBinding.bind(this)
    }

    private fun setupViews() {
        this.background = DrawableCreator.Builder()
            .setCornersRadius(SizeUtils.dp2px(8.0f).toFloat())
            .setSolidColor(context.resources.getColor(WidgetR.color.module_dark_80))
            .build()
        binding2.apply {
            ivClose.setOnClickListener {
                // Cancels the countdown's scope first, so the countdown stops driving the bar once
                // the view is hidden.
                countdownScope?.cancel()
                countdownScope = null
                closeCallback?.invoke()
                this@DownloadTransferLaterTipsView.visibility = View.GONE
            }
            // Matches max in startCountdown, so a progress of 15 fills the bar.
            progressBarClose.max = 15
        }
    }

    fun setCloseCallback(callback: () -> Unit) {
        this.closeCallback = callback
    }

    fun startCountdown() {
        // Cancelling any earlier scope stops a restart from leaving two countdowns writing to the
        // same bar.
        countdownScope?.cancel()
        val scope = CoroutineScope(Dispatchers.Main)
        countdownScope = scope
        countdownByFlow(
            max = 15,
            scope = scope,
            onTick = { remainingSeconds ->
                binding2.progressBarClose.progress = remainingSeconds
            },
            onFinish = {
                binding2.progressBarClose.progress = 15
                this.visibility = View.GONE
                closeCallback?.invoke()
            }
        )
    }

    /**
     * Kotlin runs initializers in declaration order, so binding2 is already bound when setupViews
     * uses it here.
     */
    init {
        setupViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the countdown when the view leaves the window.
        countdownScope?.cancel()
        countdownScope = null
    }
}
