package com.tn.lib.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** An empty-page placeholder: an image, a line of text and a button, in a night or day style. */
class DefaultView @JvmOverloads constructor(
    context: Context,
    modelStyle: ModelStyle = ModelStyle.MODEL_STYLE_DAY
) : LinearLayout(context) {
    enum class ModelStyle { MODEL_STYLE_DAY, MODEL_STYLE_NIGHT }

    enum class DefaultViewStyle { STYLE_IMAGE_DESC_BTN, STYLE_DES_BTN, STYLE_NO_IMAGE }

    private val imageView = ImageView(context)
    private val descView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(if (modelStyle == ModelStyle.MODEL_STYLE_NIGHT) Color.WHITE else Color.BLACK)
    }
    private val button = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(imageView)
        addView(descView)
        addView(button)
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
