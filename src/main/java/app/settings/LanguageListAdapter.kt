/*
 * Multi-type adapter for the language list. It copies the given list into a mutable one, registers
 * both row providers, and maps position 0 to type 1 and every other position to type 2.
 */
package app.settings

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import adapter.module.LoadMoreHelperFactory
import language.LocaleLanguageItem

class LanguageListAdapter(dataList: List<LocaleLanguageItem>) :
    BaseProviderMultiAdapter<LocaleLanguageItem>(dataList.toMutableList()), LoadMoreHelperFactory {
    init {
        addItemProvider(AutoLocaleItemProvider())
        addItemProvider(LanguageItemProvider())
    }

    /**
     * The type depends on position alone, not on the item, so whatever entry sits first gets the
     * auto layout.
     */
    override fun getItemType(data: List<LocaleLanguageItem>, position: Int): Int {
        return if (position == 0) {
            1
        } else {
            2
        }
    }

    companion object
}
