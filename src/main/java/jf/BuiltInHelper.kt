package jf

import android.content.Context

/** The data that ships with the app for a first start without network. */
class BuiltInHelper {
    /** The built-in home tab config (assets/built_in_tab.json), or null when it can't be read. */
    fun getTabJson(context: Context): String? = try {
        context.assets.open("built_in_tab.json").bufferedReader().use { it.readText() }
    } catch (e: Exception) {
        null
    }
}
