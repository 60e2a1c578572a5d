package com.transsion.usercenter.edit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.LazyThreadSafetyMode

class TempData private constructor(){
    companion object{
        private val INSTANCE by lazy (LazyThreadSafetyMode.SYNCHRONIZED){TempData()}
        fun getInstance() = INSTANCE
    }
    var bitmap: Bitmap? = null

    // Renders the drawable into a new bitmap held by this instance
    fun loadFromDrawable(drawable: Drawable?){
        if (drawable == null){
            return
        }
        try {
            // This fails on zero or negative intrinsic sizes, and bitmap is then set to
            // null.
            bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888
                else Bitmap.Config.RGB_565
            ).apply {
                val canvas = Canvas(this)
                drawable.setBounds(0,0,drawable.intrinsicWidth,drawable.intrinsicHeight)
                drawable.draw(canvas)
            }
        }catch (e: Exception){
            bitmap = null
            e.message
        }
    }
}
