package com.tn.lib.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * An empty-page placeholder: an image, a title, a line of text, a tip and a row of two buttons (the
 * left one hidden until asked for), in a night or day style.
 */
class DefaultView @JvmOverloads constructor(
    context: Context,
    modelStyle: ModelStyle = ModelStyle.MODEL_STYLE_DAY
) : LinearLayout(context) {
    enum class ModelStyle { MODEL_STYLE_DAY, MODEL_STYLE_NIGHT }

    enum class DefaultViewStyle { STYLE_IMAGE_DESC_BTN, STYLE_DES_BTN, STYLE_NO_IMAGE }

    private val imageView = ImageView(context)
    private val titleView = TextView(context).apply { gravity = Gravity.CENTER }
    private val descView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(if (modelStyle == ModelStyle.MODEL_STYLE_NIGHT) Color.WHITE else Color.BLACK)
    }
    private val tipOperationView = TextView(context).apply { gravity = Gravity.CENTER }
    private val leftButton = Button(context).apply { visibility = View.GONE }
    private val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView)
        addView(titleView)
        addView(descView)
        addView(tipOperationView)
        addView(LinearLayout(context).apply {
            gravity = Gravity.CENTER
            addView(leftButton)
            addView(button)
        })
    }

    fun setTitleViewVisibility(visibility: Int) {
        titleView.visibility = visibility
    }

    fun setDescTextColor(color: Int) {
        descView.setTextColor(color)
    }

    fun setTipOperationVisibility(visibility: Int) {
        tipOperationView.visibility = visibility
    }

    fun setBtnBg(drawable: Drawable?) {
        button.background = drawable
    }

    fun setBtnTextColor(color: Int) {
        button.setTextColor(color)
    }

    fun setLeftBtnVisibility(visibility: Int) {
        leftButton.visibility = visibility
    }

    fun setLeftBtnText(text: CharSequence?) {
        leftButton.text = text
    }

    fun setLeftBtnBg(drawable: Drawable?) {
        leftButton.background = drawable
    }

    fun setLeftBtnTextColor(color: Int) {
        leftButton.setTextColor(color)
    }

    fun setLeftBtnClickListener(listener: (View) -> Unit) {
        leftButton.setOnClickListener(listener)
    }

    fun setStyle(style: DefaultViewStyle) {
        imageView.visibility = if (style == DefaultViewStyle.STYLE_IMAGE_DESC_BTN) View.VISIBLE else View.GONE
    }

    fun setDefaultImageViewVisibility(visibility: Int) {
        imageView.visibility = visibility
    }

    fun setDefaultImage(resId: Int) {
        imageView.setImageResource(resId)
    }

    fun setDescText(text: CharSequence?) {
        descView.text = text
    }

    fun setBtnVisibility(visibility: Int) {
        button.visibility = visibility
    }

    fun setBtnText(text: CharSequence?) {
        button.text = text
    }

    fun setBtnClickListener(listener: (View) -> Unit) {
        button.setOnClickListener(listener)
    }
}
