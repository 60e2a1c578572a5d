package adapter.module

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView

object LoadMoreServiceLocator {
    /**
     * Starts as a SimpleLoadMoreView. setProvider replaces it for every later getProvider call.
     */
    private var provider: BaseLoadMoreView = SimpleLoadMoreView()
    /**
     * Returns the provider.
     */
    @JvmStatic
    fun getProvider(): BaseLoadMoreView = provider

    /**
     * Sets the provider.
     */
    @JvmStatic
    fun setProvider(provider: BaseLoadMoreView) {
        LoadMoreServiceLocator.provider = provider
    }

}
