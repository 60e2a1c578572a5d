/*
 * Holds one app-wide ViewModelStore, so each ViewModel class requested here resolves to one
 * instance kept in that store.
 */
package com.galviza.flow.event

import androidx.annotation.Keep
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

@Keep
object AppScopeVMlProvider : ViewModelStoreOwner {

    private val eventViewModelStore = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = eventViewModelStore

    /**
     * Built on first use, so FlowEventConfig.application must already be set before the first
     * ViewModel is requested.
     */
    private val mApplicationProvider: ViewModelProvider by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(FlowEventConfig.application))
    }

    /**
     * Later calls with the same class return the instance already held in the store.
     */
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T {
        return mApplicationProvider.get(modelClass)
    }
}
