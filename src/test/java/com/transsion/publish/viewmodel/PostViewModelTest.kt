/*
 * Checks the initial LiveData of a PostViewModel built through the Android factory. Observing
 * isLoading delivers false at once, while postData delivers nothing. observeForever is used
 * because there is no lifecycle owner, and each list records every value delivered.
 */
package com.transsion.publish.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PostViewModelTest {

    @Test
    fun anObserverHearsNotLoadingAtOnceAndNoPostYet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val model = ViewModelProvider(ViewModelStore(), ViewModelProvider.AndroidViewModelFactory.getInstance(app))[PostViewModel::class.java]
        val loading = mutableListOf<Boolean>()
        val posts = mutableListOf<Any?>()
        model.isLoading.observeForever { loading += it }
        model.postData.observeForever { posts += it }
        assertEquals(listOf(false), loading)
        assertEquals(emptyList<Any?>(), posts)
    }
}
