package com.tn.lib.utils.span

import android.graphics.Typeface

/** The type style a span text segment is drawn in. */
enum class TextStyle(val typeface: Int) {
    NORMAL(Typeface.NORMAL),
    BOLD(Typeface.BOLD),
    ITALIC(Typeface.ITALIC),
    BOLD_ITALIC(Typeface.BOLD_ITALIC)
}
