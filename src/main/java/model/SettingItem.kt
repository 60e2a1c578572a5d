package model

import androidx.annotation.StringRes

/**
 * One row of the settings list: its title, the value shown beside it, and whether that value is
 * still loading.
 */
data class SettingItem(
    @StringRes val titleId: Int,
    val content: String? = null,
    val isLoading: Boolean = false
)
