/*
 * Maps stored integer codes to single-file or file-list downloads.
 */
package com.transsion.base.download.constant

/**
 * com.transsion.base.download.constant DownloadType
 */
enum class DownloadType(val value: Int) {
    FILE(1),
    FILE_LIST(2);

    companion object {
        private val valueMap = DownloadType.values().associateBy({ it.value }, { it })
        /**
         * Any unknown code, including 0, falls back to FILE.
         */
        fun fromValue(value: Int) = valueMap[value] ?: FILE
    }
}
