/*
 * Holds a tag cell's view binding, created by binding the given view when the holder is
 * constructed.
 */
package com.transsion.postdetail.shorttv.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.postdetail.binding.ShortTvTagItemBinding

class ShortTvTagViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {

    val viewBinding = ShortTvTagItemBinding.bind(view)

}
