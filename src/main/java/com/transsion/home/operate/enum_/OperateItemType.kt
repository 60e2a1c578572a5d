package com.transsion.home.operate.enum_

/**
 * The section types of a tab's operation page, as the server names them in OperateItem.type.
 * The ordinal is the adapter's view type.
 */
enum class OperateItemType(val value: String) {
    BANNER("BANNER"),
    HORIZONTAL_BANNER("HORIZONTAL_BANNER"),
    FILTER("FILTER"),
    APPOINTMENT_LIST("APPOINTMENT_LIST"),
    SUBJECT("SUBJECT"),
    SUBJECT_GRID("SUBJECT_GRID"),
    OP_SUBJECTS_MOVIE("OP_SUBJECTS_MOVIE"),
    FEEDS_TITLE("FEEDS_TITLE"),
    RANKING_LIST("RANKING_LIST"),
    RANKING_LIST_NUMBER("RANKING_LIST_NUMBER");

    companion object {
        fun fromString(value: String): OperateItemType? = values().firstOrNull { it.value == value }
    }
}
