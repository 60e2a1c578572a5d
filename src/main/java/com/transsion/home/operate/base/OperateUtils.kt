/*
 * Top-level helpers for operate-slot views. Tracking ops strings are pushed down into nested
 * subject and operate-item data. Novel subjects are opened as Flutter pages through ARouter, and
 * deep-link strings are resolved to ARouter paths. Subjects, play lists and feeds only receive ops
 * where theirs is empty, while banners and custom items are overwritten.
 */
package com.transsion.home.operate.base

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.Utils
import com.tn.fluttersupportapi.IFlutterApiProvider
import com.transsion.home.R
import com.transsion.home.bean.NovelSubject
import com.transsion.home.operate.data.OperateItem
import com.transsion.moviedetailapi.SubjectType
import com.transsion.moviedetailapi.bean.Subject
import logging.Logger2
import router.ARouterUtil
import java.util.Locale

/**
 * describe : 操作位工具类
 *
 */


/**
 * 给脚映射关系
 */
fun List<NovelSubject>?.fillSubjectOps(ops: String?) {
    // A null list is a no-op; subjects that already carry ops keep them.
    this ?: return
    for (subject in this) {
        if (subject.ops.isNullOrEmpty()) {
            subject.ops = ops
        }
    }
}

/**
 * 埋点绑定对应脚映
 */
fun List<OperateItem>?.convertOperateOps(ops: String?) {
    // Null or empty ops leaves all data unchanged.
    if (ops.isNullOrEmpty()) {
        return
    }
    fun List<Subject>?.replaceSubjectOps() {
        this ?: return
        for (subject in this) {
            if (subject.ops.isNullOrEmpty()) {
                subject.ops = ops
            }
        }
    }
    // The when runs only the first matching branch per item, so an item with both banners and
    // subjects only gets its banners filled.
    this?.forEach { data ->
        when {
            !data.banner?.banners.isNullOrEmpty() -> {
                data.banner?.banners?.forEach { b ->
                    b ?: return@forEach
                    b.ops = ops
                }
            }

            !data.subjects.isNullOrEmpty() -> {
                data.subjects.replaceSubjectOps()
                // The play list is only filled inside the subjects branch, so it gets no ops when
                // subjects is empty.
                if (data.playListData?.ops.isNullOrEmpty()) {
                    data.playListData?.let {
                        it.ops = ops
                    }
                }
            }

            data.customData?.items != null -> {
                data.customData?.items?.forEach { item ->
                    item.ops = ops
                }
            }

            !data.rankings.isNullOrEmpty() -> {
                data.rankings.replaceSubjectOps()
            }

            !data.rankingListData?.items.isNullOrEmpty() -> {
                data.rankingListData?.items?.forEach { rankingSubject ->
                    rankingSubject.subjects.replaceSubjectOps()
                }

            }

            data.feedsSubject != null -> {
                if (data.feedsSubject?.ops.isNullOrEmpty()) {
                    data.feedsSubject?.ops = ops
                }
            }
        }
    }
}

/**
 *   小说次数文案
 */
fun buildViewsChaptersText(totalViews: String, totalChapters: String): String {
    // Concatenates a leading "I ", the views count and its resource label, a middle dot, then the
    // chapters count and its label, using the application context for the strings.
    return "I " + totalViews + " " + Utils.getApp().getString(
        R.string.str_views
    ) + " \u00b7 " + totalChapters + " " + Utils.getApp().getString(R.string.str_chapters)
}

fun getTextLayoutGravity(): Int {
    return if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
        Gravity.END
    } else {
        Gravity.START
    }
}

fun openNovelReader(item: com.transsion.moviedetailapi.bean.Subject, moduleName: String?) {
    val novelSub = item as? NovelSubject ?: return
    val novelId = novelSub.novelId
    // A missing novel type defaults to 1. Items that are not a NovelSubject return early, and a
    // null novelId opens nothing.
    val novelType = novelSub.novelType?.toInt() ?: 1
    val ops = item.ops
    Logger2.log("novelId:$novelId, novelType: ${novelSub.novelType}")
    if (novelId != null) {
        // The current top activity is the launching context for the Flutter page.
        val activity: Activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        ARouter.getInstance().navigation(IFlutterApiProvider::class.java).openPage(
            activity,
            "/book/novel-reader-page",
            mapOf("novelId" to novelId, "novelType" to novelType, "ops" to ops.orEmpty())
        )
    }
}

/**
 * Same flow as openNovelReader, but it opens the detail route.
 */
fun openNovelDetail(item: com.transsion.moviedetailapi.bean.Subject, moduleName: String?) {
    val novelSub = item as? NovelSubject ?: return
    val novelId = novelSub.novelId
    val novelType = novelSub.novelType?.toInt() ?: 1
    val ops = item.ops
    Logger2.log("novelId:$novelId, novelType: ${novelSub.novelType}")
    if (novelId != null) {
        val activity: Activity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        ARouter.getInstance().navigation(IFlutterApiProvider::class.java).openPage(
            activity,
            "/book/detail",
            mapOf("novelId" to novelId, "novelType" to novelType, "ops" to ops.orEmpty())
        )
    }
}

fun getSubjectClickEvent(subjectItem: com.transsion.moviedetailapi.bean.Subject, moduleName: String): String {
    // Both branches return "click", so the result is the same for every subject type.
    val event = when (subjectItem.subjectType) {
        SubjectType.SHORT_TV.value -> {
            "click"
        }
        else -> {
            "click"
        }
    }
    return event
}


/**
 * 查找相同对象
 */
fun <T> List<T>.indexOfIdentity(t: T): Int {
    // Compares by reference (===), not equals, so an equal but distinct object gives -1.
    for ((i, c) in this.withIndex()) {
        if (c === t) return i
    }
    return -1
}

fun String.navigateToUri(extraParam: String = "") {
    // The extra parameter is appended to the raw string before parsing. If no ARouter path is
    // derived from the link, nothing happens.
    val uri = ARouterUtil.getPathFromDeepLink(Uri.parse(this + extraParam))
    if (uri != null) {
        ARouter.getInstance().build(uri).navigation()
    }
}
