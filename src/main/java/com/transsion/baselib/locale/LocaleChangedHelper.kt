package com.transsion.baselib.locale

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Switches the app's language through AppCompat's per-app locales, which recreates the open
 * activities; a null locale goes back to following the system.
 */
object LocaleChangedHelper {

    @JvmStatic
    fun changeLocale(context: Context?, locale: Locale?) {
        AppCompatDelegate.setApplicationLocales(
            if (locale == null) LocaleListCompat.getEmptyLocaleList() else LocaleListCompat.create(locale)
        )
    }
}
