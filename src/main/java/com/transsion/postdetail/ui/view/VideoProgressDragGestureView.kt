package com.transsion.postdetail.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The strip over a video's progress bar that takes the drag-to-seek touches (see ProgressGestureHelper). */
class VideoProgressDragGestureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs)
