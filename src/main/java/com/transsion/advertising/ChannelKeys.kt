package com.transsion.advertising

/**
 * Ad-unit ids of the app's placements (placeholders, like the app id given to the SDK):
 * primary = the default native placement, fixedKey / secondaryKey = interstitial (Google Play /
 * other channels), tertiaryKey = banner, fixedSecret / quaternaryKey = rewarded video (STAR /
 * other builds).
 */
object ChannelKeys {
    val fixedKey = "YOUR_INTERSTITIAL_UNIT_ID"
    val secondaryKey = "YOUR_INTERSTITIAL_UNIT_ID_2"
    val tertiaryKey = "YOUR_BANNER_UNIT_ID"

    fun getPrimaryKey() = "YOUR_NATIVE_UNIT_ID"

    fun getFixedSecret() = "YOUR_VIDEO_UNIT_ID"

    fun getQuaternaryKey() = "YOUR_VIDEO_UNIT_ID_2"
}
