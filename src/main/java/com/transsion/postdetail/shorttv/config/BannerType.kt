package com.transsion.postdetail.shorttv.config

/** Kinds of discover banners; a banner's type is the ordinal. */
enum class BannerType {
    NORMAL, GUIDE, AD
}
