/*
 * Keeps posting state across configuration changes: a PublishModel, the latest post data and a
 * loading flag.
 */
package com.transsion.publish.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.transsion.publish.model.PublishModel

class PostViewModel(application: Application): AndroidViewModel(application) {
    /**
     * Built on first access, not with the ViewModel.
     */
    private val publishModel by lazy { PublishModel() }
    var postData: MutableLiveData<Any?> = MutableLiveData()
    val isLoading = MutableLiveData(false)
}
