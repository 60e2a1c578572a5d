/*
 * Supplies a new LoadMoreHelper for each adapter unless an implementer overrides createHelper.
 */
package adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter

interface LoadMoreHelperCreator {
    fun createHelper(adapter: BaseQuickAdapter<*, *>): LoadMoreHelper {
        return LoadMoreHelper(adapter)
    }
}
