package adapter.module

import e2.a_2
import e2.b_2

object LoadMoreServiceLocator {
    /**
     * Starts as a b_2. setProvider replaces it for every later getProvider call.
     */
    private var provider: a_2 = b_2()
    /**
     * Returns the provider.
     */
    @JvmStatic
    fun getProvider(): a_2 = provider

    /**
     * Sets the provider.
     */
    @JvmStatic
    fun setProvider(provider: a_2) {
        LoadMoreServiceLocator.provider = provider
    }

}
