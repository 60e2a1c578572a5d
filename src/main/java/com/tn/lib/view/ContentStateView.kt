/*
 * Placeholder that shows one of four empty or error states, chosen by a state code, with a
 * matching image, description and retry-button visibility. It also pushes the image down by a
 * margin chosen from a position code. The position comes first from the screen_type attribute at
 * construction, and again from each showData call. Retry actions and description text can be set
 * separately without changing the current state.
 */
package com.tn.lib.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.ContentDefaultImageBinding
import callback.VoidCallback
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.BarUtils
import com.tn.lib.widget.R
import extensions.hide
import extensions.show

/**
 * success 显示 显示不同的状态
 * 1.无网络，默认展示图片 icon_no_network_content
 * 2.无数据,默认显示图片 icon_no_data_content
 * 3.错误数据,默认展示图片 icon_error_content
 * 4.无数据，带重试按钮
 */
class ContentStateView : FrameLayout {
    /**
     * Inflated in a property initializer, which runs before the constructor body, so
     * applyAttributes can already use binding. The layout is attached to this frame, and the
     * binding is made from its stateRoot child.
     */
    var binding = ContentDefaultImageBinding.bind(
        LayoutInflater.from(context)
            .inflate(R.layout.default_content_state_view_layout, this)
            .findViewById<LinearLayoutCompat>(R.id.stateRoot)
    )

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(
        context,
        attributeSet,
        defStyle
    ) {
        applyAttributes(context, attributeSet)
    }

    /**
     * 这个方法主要是设置默认图片占满屏不一样

     */
    private fun setDefaultImageMargin(position: Int) {
        binding?.defaultImage?.apply {
            //必须转换成layoutParams ImageView默认LinearLayout
            val layoutParams = layoutParams as? LinearLayoutCompat.LayoutParams
            // Each position code maps to a fixed dp margin, for example 5 gives 172dp plus the
            // status bar height. The attribute default 0, or any other unmapped code, leaves the
            // layout's own margin unchanged.
            when (position) {
                LOCATION_LABEL_FULL_SCREEN -> layoutParams?.topMargin = SizeUtils.dp2px(128f)
                LOCATION_LABEL_HALF_SCREEN -> layoutParams?.topMargin = SizeUtils.dp2px(72f)
                LOCATION_LABEL_FLOATING_LAYER -> layoutParams?.topMargin = SizeUtils.dp2px(48f)
                LOCATION_LABEL_MULTI -> layoutParams?.topMargin = SizeUtils.dp2px(24f)
                LOCATION_LABEL__FULL_SCREEN_WITH_STATUS_BAR -> layoutParams?.topMargin =
                    SizeUtils.dp2px(172f) + BarUtils.getStatusBarHeight()
            }
        }
    }

    @SuppressLint("Recycle")
    fun applyAttributes(context: Context, attributeSet: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StateView)
        // With no screen_type set, this reads 0, which matches no position, so the layout's margin
        // stays.
        val positionLabel = typedArray.getInt(R.styleable.StateView_screen_type, 0)
        setDefaultImageMargin(positionLabel)
        typedArray.recycle()
    }

    /**
     * 自定义重试placehold
     */
    fun retry(onClick: VoidCallback) {
        binding?.retry?.setOnClickListener {
            onClick.invoke()
        }
    }


    /**
     * @param state 展示的 1无网络 2无数据展示 3错误 4带有重试的无数据
     * @param position 默认图片展示位置 1充满全屏 2充满半屏 3充满浮层 4 小布局
     * @param showTitle 是否展示标题
     * @param title 标题内容 当show标题为true时有效
     * @param desc 自定义api层描述内容
     */
    fun showData(state: Int, position: Int, showTitle: Boolean, title: String, desc: String = "") {
        binding?.apply {
            // The margin is applied on every call, so position overrides whatever screen_type set
            // at construction.
            setDefaultImageMargin(position)
            // Passing false does not hide a title shown by an earlier call; it leaves the title as
            // it was.
            if (showTitle) {
                this.titleLayout.setTitleText(title)
                this.titleLayout.visibility = VISIBLE
            }
            this.defaultImage.run {
                // An empty desc falls back to a string resource for each state. The retry button
                // is hidden only for STATE_TYPE_NO_DATA and shown for the other three. An unknown
                // state changes neither the image, the text nor the retry button.
                when (state) {
                    STATE_TYPE_NO_NETWORK -> {
                        setImageResource(R.mipmap.icon_no_network_content)
                        // The parameter named desc shadows the binding's desc view, so the view is
                        // reached through this@apply.
                        this@apply.desc.setText(
                            if (TextUtils.isEmpty(desc)) resources.getString(R.string.no_network_tips) else desc
                        )
                        this@ContentStateView.binding?.retry?.show()
                    }
                    STATE_TYPE_NO_DATA -> {
                        setImageResource(R.mipmap.icon_no_data_content)
                        this@apply.desc.setText(
                            if (TextUtils.isEmpty(desc)) resources.getString(R.string.no_content) else desc
                        )
                        this@ContentStateView.binding?.retry?.hide()
                    }
                    STATE_TYPE_ERROR_DATA -> {
                        setImageResource(R.mipmap.icon_error_content)
                        this@apply.desc.setText(
                            if (TextUtils.isEmpty(desc)) resources.getString(R.string.no_error_content) else desc
                        )
                        this@ContentStateView.binding?.retry?.show()
                    }
                    STATE_TYPE_NO_DATA_WITH_RETRY -> {
                        setImageResource(R.mipmap.icon_no_data_content)
                        this@apply.desc.setText(
                            if (TextUtils.isEmpty(desc)) resources.getString(R.string.no_content) else desc
                        )
                        this@ContentStateView.binding?.retry?.show()
                    }
                }
            }
        }
    }

    /**
     * 这个接口可以外部赋值描述文字
     */
    fun upDateEmptyDescText(txt: String) {
        // Changes only the description; the image and retry visibility from the last showData
        // stay.
        binding?.desc?.text = txt
    }

    /**
     * 自定义重试placehold
     */
    fun retry(text: String? = null, onClick: VoidCallback) {
        binding?.retry?.setOnClickListener {
            onClick.invoke()
        }
        // With text null, only the listener changes and the button's label and visibility stay as
        // they were; non-null text also relabels the button and shows it.
        text?.let {
            binding?.retry?.apply {
                this.text = text
                this.show()
            }
        }
    }

    companion object {
        /**
         * 展示类型
         */
        const val STATE_TYPE_NO_NETWORK = 1
        const val STATE_TYPE_NO_DATA = 2
        const val STATE_TYPE_ERROR_DATA = 3
        const val STATE_TYPE_NO_DATA_WITH_RETRY = 4

        /**
         * 展示位置
         */
        const val LOCATION_LABEL_FULL_SCREEN = 1
        const val LOCATION_LABEL_HALF_SCREEN = 2
        const val LOCATION_LABEL_FLOATING_LAYER = 3
        const val LOCATION_LABEL_MULTI = 4
        const val LOCATION_LABEL__FULL_SCREEN_WITH_STATUS_BAR = 5
    }

}
