package com.transsion.commercialization.belnodex

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.transsion.commercialization.R

/** A recommended app's button: Open when the app is installed, Install otherwise. */
class BelnoDexDownLoadButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setItemInfo(item: ItemInfo?) {
        setText(if (PslManager.isInstalled(item?.packageName)) R.string.ps_link_open else R.string.ps_link_install)
    }
}
