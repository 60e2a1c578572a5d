/*
 * Inflates ActivityTrendingBinding under Robolectric and checks three things: inflate returns a
 * TrendingBindingImpl, its container is the view found under R.id.content_layout, and the binding
 * itself is stored as the root view's tag.
 */
package com.transsion.home

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.home.binding.ActivityTrendingBinding
import app.home.binding.TrendingBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrendingLayoutBindingTest {

    @Test
    fun inflatesActivityTrendingThroughTheMapperChain() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext())

        val binding = ActivityTrendingBinding.inflate(inflater)

        assertTrue(binding is TrendingBindingImpl)
        // The container's id is checked against a fixed resource value here, and through R.id on
        // the next line.
        assertEquals(2131362134, binding.container.id)
        assertSame(binding.container, binding.root.findViewById<FrameLayout>(R.id.content_layout))
        assertSame(binding, binding.root.tag)
    }
}
