@file:JvmName("OperateParamsMapper")

package com.transsion.home.operate.base

import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.data.BannerData
import com.transsion.home.operate.data.OperateItem
import com.transsion.moviedetailapi.bean.Subject

/**
 * describe : 埋点参数固定渲染
 *
 */
fun NovelSubject.putNovelParams(map: MutableMap<String, String>) {
    // Null strings become "" and booleans become "1"/"0", so every key is always written with a
    // non-null value.
    map["subject_id"] = novelId ?: ""
    map["subject_type"] = novelType.toString()
    map["ops"] = ops.orEmpty()
    map["builtin"] = if (builtIn) "1" else "0"
}

fun OperateItem.putOperateItemParams(map: MutableMap<String, String>) {
    // The constant "OPT" marks operate-position items.
    map["item_type"] = "OPT"
    map["opt_type"] = type ?: ""
    map["opTitle"] = title ?: ""
    map["opId"] = opId.orEmpty()
}

/**
 * Several keys are shared with putSubjectParams, so filling one map with both lets the later call
 * win.
 */
fun BannerData.putBannerParams(map: MutableMap<String, String>) {
    map["subject_id"] = subjectId.orEmpty()
    map["has_resource"] = hasResource.toString()
    map["subject_type"] = subjectType.toString()
    map["type"] = type.toString()
    map["ops"] = ops.orEmpty()
    map["content"] = content.orEmpty()
    map["builtin"] = if (builtIn) "1" else "0"
    map["deeplink"] = deepLink.orEmpty()
    map["seenStatus"] = seenStatus.toString()
}

fun Subject.putSubjectParams(map: MutableMap<String, String>) {
    map["subject_id"] = subjectId.orEmpty()
    map["has_resource"] = hasResource.toString()
    map["subject_type"] = subjectType.toString()
    map["ops"] = ops.orEmpty()
    map["builtin"] = if (builtIn) "1" else "0"
    map["tag"] = tags.toString()
    map["seenStatus"] = seenStatus.toString()
}
