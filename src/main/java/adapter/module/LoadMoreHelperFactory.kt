package adapter.module

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule

/**
 * The load-more capability of an adapter: BRVAH attaches a loadMoreModule only to adapters that
 * are a LoadMoreModule, and takes it from createLoadMoreHelper.
 */
interface LoadMoreHelperFactory : LoadMoreModule {
    /**
     * Returns a new load-more module for each adapter unless an implementer overrides it.
     */
    fun createLoadMoreHelper(adapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule {
        return BaseLoadMoreModule(adapter)
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseLoadMoreModule =
        createLoadMoreHelper(baseQuickAdapter)
}
