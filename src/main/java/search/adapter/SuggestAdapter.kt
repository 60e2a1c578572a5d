/*
 * Shows search suggestions as a multi-type list: each SuggestEntity's type picks one of three item
 * providers. The companion's highlight colours the typed keyword inside a row's text.
 */
package search.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.transsion.search.adapter.provider.CoverSuggestProvider
import com.transsion.search.adapter.provider.MovieSuggestProvider
import com.transsion.search.adapter.provider.StaffSuggestProvider
import com.transsion.search.bean.SuggestEntity

/** The suggestions for [keyword]: subject (1), ranking list (2) and person (3) rows. */
class SuggestAdapter : BaseProviderMultiAdapter<SuggestEntity>() {

    var keyword: String = ""

    init {
        addItemProvider(MovieSuggestProvider())
        addItemProvider(CoverSuggestProvider())
        addItemProvider(StaffSuggestProvider())
    }

    /**
     * The row type comes straight from the entity's type field, so it has to be one of the types
     * the three providers added in init handle.
     */
    override fun getItemType(data: List<SuggestEntity>, position: Int): Int = data[position].type

    companion object {
        private val HIGHLIGHT = Color.parseColor("#FF2F7BFF")

        /** [text] with every occurrence of [keyword] (any case) coloured. */
        fun highlight(keyword: String, text: String?): CharSequence {
            val span = SpannableString(text ?: "")
            // An empty keyword would match at the same index forever, because the search never
            // moves past it, so the text is returned uncoloured.
            if (keyword.isEmpty()) return span
            var start = span.indexOf(keyword, ignoreCase = true)
            while (start >= 0) {
                span.setSpan(ForegroundColorSpan(HIGHLIGHT), start, start + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the end of each match, so matches never overlap:
                // keyword "aa" in "aaa" colours only characters 0 to 2.
                start = span.indexOf(keyword, start + keyword.length, ignoreCase = true)
            }
            return span
        }
    }
}
