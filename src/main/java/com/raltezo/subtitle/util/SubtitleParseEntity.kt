package com.raltezo.subtitle.util

/** One cue of a subtitle file: shown from start to end (ms). */
data class SubtitleParseEntity(val start: Long, val end: Long, val text: String)
