/*
 * Copies fields of novel, operate-slot, banner and subject beans into a caller-supplied map as
 * tracking parameters under fixed keys. Null strings become empty strings and booleans become "1"
 * or "0". Each function only adds or overwrites entries and returns Unit, so several can fill one
 * map. When they do, shared keys such as subject_id, subject_type, ops and builtin are overwritten
 * by the later call.
 */
package com.transsion.home.operate.base

import com.transsion.home.bean.NovelSubject
import com.transsion.moviedetailapi.bean.BannerData
import com.transsion.home.operate.data.OperateItem
import com.transsion.moviedetailapi.bean.Subject

/**
 * describe : 埋点参数固定渲染
 *
 */
object OperateParamsMapper {
@JvmStatic
fun putNovelParams(item: NovelSubject, map: MutableMap<in String, in String>) = with(item) {
    map["subject_id"] = novelId ?: ""
    // novelType is nullable and toString() is called on it directly, so an absent type is written
    // as the text "null" rather than an empty string.
    map["subject_type"] = novelType.toString()
    map["ops"] = ops.orEmpty()
    map["builtin"] = if (builtIn) "1" else "0"
}

@JvmStatic
fun putOperateItemParams(item: OperateItem, map: MutableMap<in String, in String>) = with(item) {
    map["item_type"] = "OPT"
    map["opt_type"] = type ?: ""
    map["opTitle"] = title ?: ""
    map["opId"] = opId.orEmpty()
}

@JvmStatic
fun putBannerParams(item: BannerData, map: MutableMap<in String, in String>) = with(item) {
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

@JvmStatic
fun putSubjectParams(item: Subject, map: MutableMap<in String, in String>) = with(item) {
    map["subject_id"] = subjectId.orEmpty()
    map["has_resource"] = hasResource.toString()
    map["subject_type"] = subjectType.toString()
    map["ops"] = ops.orEmpty()
    map["builtin"] = if (builtIn) "1" else "0"
    map["tag"] = tags.toString()
    map["seenStatus"] = seenStatus.toString()
}
}
