package com.transsion.baselib.locale

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import java.util.Locale

/**
 * The app's language: the one chosen through AppCompat's per-app locales, else the device's.
 */
class LocaleManager private constructor() {

    fun getLocale(): Locale = AppCompatDelegate.getApplicationLocales()[0] ?: Locale.getDefault()

    companion object {
        private val manager by lazy { LocaleManager() }

        @JvmStatic
        fun getInstance(): LocaleManager = manager

        /**
         * A context whose resources resolve in [locale].
         */
        @JvmStatic
        fun wrapContext(context: Context, locale: Locale): Context {
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            return context.createConfigurationContext(configuration)
        }
    }
}
