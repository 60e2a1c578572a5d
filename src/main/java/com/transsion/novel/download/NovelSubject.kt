package com.transsion.novel.download

import com.transsion.moviedetailapi.bean.Cover

/** A novel or comic as Dart sends it for download; startChapter..endChapter is the part wanted. */
data class NovelSubject(
    val novelId: String? = null,
    val novelType: Int? = null,
    val startChapter: Int? = null,
    val endChapter: Int? = null,
    val totalChapters: Int? = null,
    val title: String? = null,
    val cover: Cover? = null,
    val summary: String? = null,
    val totalWords: Long? = null,
    val genres: List<String>? = null,
    val novelStatus: Int? = null,
    val chapterName: String? = null,
    val ops: String? = null
)
