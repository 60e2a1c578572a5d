package com.transsion.postdetail.subtitle.helper

import com.transsion.baselib.locale.LocaleManager
import java.util.Locale

/** The language subtitles are matched against: the app's chosen language, else the phone's. */
object SubtitleLocaleHelper {
    fun getLocale(): Locale = LocaleManager.getInstance().getLocale()
}
