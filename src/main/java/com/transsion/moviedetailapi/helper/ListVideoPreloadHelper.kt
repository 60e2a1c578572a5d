/*
 * Base scroll listener for list video preloading; its shared cover width is the screen width, read
 * once on first use.
 */
package com.transsion.moviedetailapi.helper

import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils

abstract class ListVideoPreloadHelper : RecyclerView.OnScrollListener() {

    companion object {
        val videoCoverW by lazy {
            ScreenUtils.getScreenWidth()
        }
    }
}
