/*
 * Maps stored integer codes to download lifecycle states, falling back to INIT for codes it does
 * not know.
 */
package com.transsion.base.download.constant

/**
 * com.transsion.base.download.constant DownloadState
 */
enum class DownloadState(val value: Int) {
    INIT(0),
    WAIT(1),
    START(2),
    DOWNLOADING(3),
    PAUSE(4),
    ERROR(5),
    COMPLETED(6),
    REMOVED(7);

    companion object {
        private val valueMap = DownloadState.values().associateBy({ it.value }, { it })

        /**
         * Unknown codes such as 8 or -1 map to INIT instead of failing.
         */
        fun fromValue(value: Int) = valueMap[value] ?: INIT
    }
}
