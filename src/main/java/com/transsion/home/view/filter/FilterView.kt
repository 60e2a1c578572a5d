package com.transsion.home.view.filter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.transsion.postdetail.playlist.bean.Item
import com.transsion.postdetail.playlist.viewmodel.MovieViewModel
import filter.FilterItem

/**
 * The category browser's filters: one scrolling row of values per filter type, one value selected
 * in each. Tapping a value selects it and hands it to the movie model's selected filter.
 */
class FilterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    var hasInit = false
        private set
    private var movieModel: MovieViewModel? = null
    private var items: List<Item> = emptyList()

    init {
        orientation = VERTICAL
    }

    fun getMovieModel(): MovieViewModel? = movieModel

    fun setMovieModel(model: MovieViewModel?) {
        movieModel = model
    }

    fun setDatas(items: List<Item>) {
        hasInit = true
        updateDatas(items)
    }

    /** Rebuilds the rows; each starts on its first value. */
    fun updateDatas(items: List<Item>) {
        this.items = items
        removeAllViews()
        items.forEach { item ->
            val row = LinearLayout(context)
            item.filterVals.forEach { value ->
                row.addView(TextView(context).apply {
                    text = value
                    setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(6f), SizeUtils.dp2px(12f), SizeUtils.dp2px(6f))
                    setOnClickListener {
                        select(row, value)
                        movieModel?.getSelectFilterItem()?.value = FilterItem(value, item.filterType, true)
                    }
                })
            }
            select(row, item.filterVals.firstOrNull())
            addView(HorizontalScrollView(context).apply { isHorizontalScrollBarEnabled = false; addView(row) })
        }
    }

    /** Shows the given selection (filter type to value); a type without one shows its first value. */
    fun updateSelectedFilterItems(items: List<Item>, selected: Map<String?, String?>?) {
        if (!hasInit || items != this.items) setDatas(items)
        items.forEachIndexed { index, item ->
            val row = (getChildAt(index) as HorizontalScrollView).getChildAt(0) as LinearLayout
            select(row, selected?.get(item.filterType) ?: item.filterVals.firstOrNull())
        }
    }

    private fun select(row: LinearLayout, value: String?) {
        for (i in 0 until row.childCount) {
            val chip = row.getChildAt(i) as TextView
            chip.isSelected = chip.text == value
            chip.setTextColor(if (chip.isSelected) Color.parseColor("#FF07B84E") else Color.GRAY)
            chip.typeface = Typeface.defaultFromStyle(if (chip.isSelected) Typeface.BOLD else Typeface.NORMAL)
        }
    }
}
