/*
 * Supplies the row for view type 1, which LanguageListAdapter gives to position 0. It inflates the
 * auto-language layout and binds nothing from the item.
 */
package app.settings

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.transsion.usercenter.R
import language.LocaleLanguageItem

class AutoLocaleItemProvider : BaseItemProvider<LocaleLanguageItem>() {
    override val itemViewType: Int = 1

    override val layoutId: Int = R.layout.dialog_locale_language_item_auto

    override fun convert(holder: BaseViewHolder, item: LocaleLanguageItem) {
        // The auto entry's layout is static; nothing to bind.
    }
}
