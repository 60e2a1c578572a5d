/*
 * Shows one ContentStateView in two states in turn and checks its retry button and description.
 * The plain no-data state hides retry and shows the no-content text. The no-network state shows
 * retry and the network tip.
 */
package com.tn.lib.view

import android.app.Activity
import android.view.View
import com.tn.lib.widget.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContentStateViewTest {

    @Test
    fun retryIsOfferedForEveryStateButPlainNoData() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = ContentStateView(activity)

        view.showData(ContentStateView.STATE_TYPE_NO_DATA, ContentStateView.LOCATION_LABEL_FULL_SCREEN, false, "")
        assertEquals(View.GONE, view.binding.retry.visibility)
        assertEquals(activity.getString(R.string.no_content), view.binding.desc.text.toString())

        // The same view is reused, so this call must also turn retry back on after the first call
        // hid it.
        view.showData(ContentStateView.STATE_TYPE_NO_NETWORK, ContentStateView.LOCATION_LABEL_FULL_SCREEN, false, "")
        assertEquals(View.VISIBLE, view.binding.retry.visibility)
        assertEquals(activity.getString(R.string.no_network_tips), view.binding.desc.text.toString())
    }
}
