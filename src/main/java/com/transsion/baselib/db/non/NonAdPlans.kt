package com.transsion.baselib.db.non

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored house-ad plan (table non_ad_plans). List fields (brand, denyBrand, model, denyModel,
 * country, scenes, adMaterialList) are JSON strings; AdPlansTransform parses them back.
 */
@Entity(tableName = "non_ad_plans")
class NonAdPlans(@PrimaryKey val id: String) {
    var version: String? = null
    var name: String? = null
    var startTime: String? = null
    var endTime: String? = null
    var extraConfig: String? = null
    var displayTimes: Int? = null
    var showedTimes: Int? = null
    var showDate: String? = null
    var advertiserName: String? = null
    var advertiserAvatar: String? = null
    var advertiserAvatarPath: String? = null
    var brand: String? = null
    var denyBrand: String? = null
    var model: String? = null
    var denyModel: String? = null
    var country: String? = null
    var scenes: String? = null
    var adMaterialList: String? = null
}
