package adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import adapter.module.e_2

interface LoadMoreHelperFactory {
    /**
     * Returns a new e_2 for each adapter unless an implementer overrides it.
     */
    fun createLoadMoreHelper(adapter: BaseQuickAdapter<*, *>): e_2 {
        return e_2(adapter)
    }
}
