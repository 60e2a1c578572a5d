package com.transsion.baseui.util

import android.content.Context
import android.util.TypedValue

object DisplayUtil {
    fun dpToPx(context: Context, dp: Float): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.applicationContext.resources.displayMetrics)

    /**
     * Read from the context passed on each call, so a rotation or another context gives its own width.
     */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun isPackageInstalled(context: Context?, packageName: String?): Boolean {
        if (null == context) return false
        val packageManager = context.getPackageManager()
        // A null packageName or an unknown package ends in the catch and returns false.
        try {
            return null != packageManager.getPackageInfo(packageName!!, 0)
        } catch (e: Exception) {
        }
        return false
    }
}
