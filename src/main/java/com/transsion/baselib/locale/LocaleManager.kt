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

    fun getCurrentLocale(): Locale? = getLocale()

    /** Whether the app has no language of its own and follows the device's. */
    fun isFollowSystem(locale: Locale?): Boolean = AppCompatDelegate.getApplicationLocales().isEmpty

    companion object {
        private val manager by lazy { LocaleManager() }

        /** The languages the app offers, parallel to [getLanguageTags]; the first follows the system. */
        private val LANGUAGES = listOf(
            "" to "Auto", "en" to "English", "fr" to "Français", "ar" to "العربية", "es" to "Español",
            "pt" to "Português", "hi" to "हिन्दी", "id" to "Bahasa Indonesia"
        )

        @JvmStatic
        fun getLanguageNames(): List<String> = LANGUAGES.map { it.second }

        @JvmStatic
        fun getLanguageTags(): List<String> = LANGUAGES.map { it.first }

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
