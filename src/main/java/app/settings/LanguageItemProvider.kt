/*
 * Supplies the row for view type 2, which LanguageListAdapter gives to every position after the
 * first. It writes the item's name into the tv_language text view.
 */
package app.settings

import android.widget.TextView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.usercenter.R
import language.LocaleLanguageItem

class LanguageItemProvider : BaseItemProvider<LocaleLanguageItem>() {
    override val itemViewType: Int = 2

    override val layoutId: Int = R.layout.dialog_locale_language_item

    override fun convert(holder: BaseViewHolder, item: LocaleLanguageItem) {
        holder.getView<TextView>(R.id.tv_language).setText(item.name)
    }
}
