/*
 * Binds the style controls to SubtitleViewHelper for one UI type. Nothing is saved until
 * initOptions has received a non-null type, view and helper. Each control change goes through
 * change(), which writes one key and re-applies the full style to the subtitle view. show() sets
 * every control from the stored values; the restoring flag keeps the listeners those settings fire
 * from writing the values back. Reset writes the defaults and calls show() to reload them.
 */
package com.transsion.postdetail.subtitle.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.postdetail.binding.SubtitleOptionsBinding
import com.raltezo.subtitle.widget.SimpleSubtitleView
import com.transsion.postdetail.layer.local.LocalUiType
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper.Companion.BACKGROUND
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper.Companion.BACKGROUND_COLOR
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper.Companion.BACKGROUND_OPACITY
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper.Companion.COLOR
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper.Companion.POSITION
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper.Companion.SHADOW
import com.transsion.postdetail.subtitle.helper.SubtitleViewHelper.Companion.SIZE
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

/**
 * The subtitle style panel (layout_subtitle_options): every change is saved for the UI type and
 * applied to its subtitle view at once.
 */
class SubtitleOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflating with this view as the parent attaches the layout directly.
     */
    private val binding = SubtitleOptionsBinding.inflate(LayoutInflater.from(context), this)
    private var uiType: LocalUiType? = null
    private var subtitleView: SimpleSubtitleView? = null
    private var helper: SubtitleViewHelper? = null
    /**
     * True only inside show(), while controls are being set from stored values.
     */
    private var restoring = false

    init {
        setBackgroundColor(Color.parseColor("#1A1A1A"))
        // Converts 16 dp to pixels: at density 2.0 the padding is 32 px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, 0, pad, pad)
        // The size bar covers 10–30 sp and the background bar 0–100 percent opacity.
        binding.fontSizeSeekBar.apply { setMin(10f); setMax(30f) }
        binding.backgroundSeekBar.apply { setMin(0f); setMax(100f) }
        // Position 0–100 is the lift in dp that applySettings turns into translationY.
        binding.positionSeekBar.max = 100
        binding.fontSizeSeekBar.setOnSeekChangeListener(seekListener(SIZE))
        binding.backgroundSeekBar.setOnSeekChangeListener(seekListener(BACKGROUND_OPACITY))
        // Size steps by 1 sp; the background buttons below step opacity by 10 points.
        binding.fontSizeMinus.setOnClickListener { step(binding.fontSizeSeekBar, -1) }
        binding.fontSizeAdd.setOnClickListener { step(binding.fontSizeSeekBar, 1) }
        binding.backgroundMinus.setOnClickListener { step(binding.backgroundSeekBar, -10) }
        binding.backgroundAdd.setOnClickListener { step(binding.backgroundSeekBar, 10) }
        // Moves by 5; SeekBar clamps progress to 0..max, so at 0 the down button has no effect.
        binding.positionDown.setOnClickListener { binding.positionSeekBar.progress -= 5 }
        binding.positionUp.setOnClickListener { binding.positionSeekBar.progress += 5 }
        binding.positionSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // This also fires on programmatic changes, which is why change() checks restoring.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) = change(POSITION, progress)
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.fontColorRadioGroup.setOnCheckedChangeListener { _, id -> change(COLOR, colorOf(id)) }
        binding.backgroundRadioGroup.setOnCheckedChangeListener { _, id -> change(BACKGROUND_COLOR, colorOf(id)) }
        // Hides or shows the background colour and opacity controls together with the on/off
        // value.
        binding.backgroundSwitch.setOnCheckedChangeListener { _, on ->
            binding.backgroundGroup.visibility = if (on) VISIBLE else GONE
            change(BACKGROUND, if (on) 1 else 0)
        }
        binding.shadowSwitch.setOnCheckedChangeListener { _, on -> change(SHADOW, if (on) 1 else 0) }
        // Without initOptions having run, reset does nothing and show() returns at once.
        binding.resetText.setOnClickListener {
            uiType?.let { type -> helper?.reset(type) }
            show()
        }
    }

    /**
     * If any argument is null, nothing is stored and every control stays inert.
     */
    fun initOptions(uiType: LocalUiType?, textSizeSp: Int?, subtitleView: SimpleSubtitleView?, helper: SubtitleViewHelper?) {
        if (uiType == null || subtitleView == null || helper == null) return
        this.uiType = uiType
        this.subtitleView = subtitleView
        this.helper = helper
        // The passed size only positions the size bar; because restoring is set, it is not saved,
        // and applySettings uses the stored size.
        show(textSizeSp)
    }

    fun removeSubtitleOptions() {
        (parent as? ViewGroup)?.removeView(this)
    }

    /** Sets the controls to the saved style (without saving again) and applies it. */
    private fun show(textSizeSp: Int? = null) {
        val type = uiType ?: return
        val helper = helper ?: return
        // Must be cleared again before applySettings runs, or later user changes would be ignored.
        restoring = true
        binding.fontSizeSeekBar.setProgress((textSizeSp ?: helper.getSettings(type)).toFloat())
        binding.backgroundSeekBar.setProgress(helper.get(type, BACKGROUND_OPACITY).toFloat())
        binding.positionSeekBar.progress = helper.get(type, POSITION)
        check(binding.fontColorRadioGroup, helper.get(type, COLOR))
        check(binding.backgroundRadioGroup, helper.get(type, BACKGROUND_COLOR))
        binding.backgroundSwitch.isChecked = helper.get(type, BACKGROUND) == 1
        // Set directly because the switch listener is meant to be inert while restoring.
        binding.backgroundGroup.visibility = if (binding.backgroundSwitch.isChecked) VISIBLE else GONE
        binding.shadowSwitch.isChecked = helper.get(type, SHADOW) == 1
        restoring = false
        subtitleView?.let { helper.applySettings(it, type) }
    }

    /**
     * Saves one key and then re-applies every key, so the view always matches what is stored.
     */
    private fun change(key: String, value: Int) {
        if (restoring) return
        val type = uiType ?: return
        helper?.put(type, key, value)
        subtitleView?.let { helper?.applySettings(it, type) }
    }

    /**
     * Moves relative to the current progress, so from 16 the plus button asks for 17.
     */
    private fun step(seekBar: IndicatorSeekBar, by: Int) = seekBar.setProgress((seekBar.progress + by).toFloat())

    private fun seekListener(key: String) = object : OnSeekChangeListener {
        override fun onSeeking(seekParams: SeekParams?) {
            seekParams?.let { change(key, it.progress) }
        }
        override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {}
        override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {}
    }

    /**
     * One mapping serves both radio groups; any unknown id means white.
     */
    private fun colorOf(id: Int): Int = when (id) {
        binding.fontColorYellow.id, binding.backgroundYellow.id -> Color.YELLOW
        binding.fontColorGreen.id, binding.backgroundGreen.id -> Color.GREEN
        binding.fontColorBlack.id, binding.backgroundBlack.id -> Color.BLACK
        else -> Color.WHITE
    }

    /**
     * Checks the first button whose colour matches; every child must be a RadioButton, and when
     * none matches the group is left as it was.
     */
    private fun check(group: RadioGroup, color: Int) {
        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
            .firstOrNull { colorOf(it.id) == color }?.let { group.check(it.id) }
    }
}
