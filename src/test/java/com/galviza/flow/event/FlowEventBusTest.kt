/*
 * Checks the flow event bus: an observed event arrives, a delayed one arrives only after its delay
 * and only for its own type, and SyncManager's watch-later posts reach observers. Observers are
 * tied to a hand-made lifecycle owner set to RESUMED before each test. Delivery runs on the main
 * looper, so each test idles it after observing and after posting.
 */
package com.galviza.flow.event

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import com.galviza.flow.event.sync.event.AddToDownloadEvent
import com.galviza.flow.event.sync.SyncManager
import com.galviza.flow.event.sync.event.DownloadRefreshEvent
import com.galviza.flow.event.sync.event.WatchLaterEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FlowEventBusTest {

    /**
     * A LifecycleOwner backed by its own registry, so a test can set its state directly.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun setUp() {
        FlowEventConfig.init(ApplicationProvider.getApplicationContext())
        owner.registry.currentState = Lifecycle.State.RESUMED
    }

    @Test
    fun postedEventReachesItsObserver() {
        var received: AddToDownloadEvent? = null
        owner.observeEvent<AddToDownloadEvent> { received = it }
        // Idling lets the observer's registration on the main thread finish before anything is
        // posted.
        shadowOf(Looper.getMainLooper()).idle()

        postEvent(AddToDownloadEvent("s1", "r1", add = true))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("s1", received?.subjectId)
    }

    @Test
    fun delayedEventArrivesAfterItsDelayAndOnlyUnderItsOwnKey() {
        var added: AddToDownloadEvent? = null
        var refreshed: DownloadRefreshEvent? = null
        owner.observeEvent<AddToDownloadEvent> { added = it }
        owner.observeEvent<DownloadRefreshEvent> { refreshed = it }
        shadowOf(Looper.getMainLooper()).idle()

        postEvent(AddToDownloadEvent("s2", null), delay = 500)
        // A plain idle runs only work that is due now, so the 500 ms event must not have arrived
        // yet.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(added)

        // Advancing the clock by 500 ms makes the delayed event due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("s2", added?.subjectId)
        // The event reaches only the observer of its own type.
        assertNull(refreshed)
    }

    @Test
    fun syncManagerPostsWatchLaterOnlyForStatusOne() {
        val received = mutableListOf<WatchLaterEvent>()
        owner.observeEvent<WatchLaterEvent> { received.add(it) }
        shadowOf(Looper.getMainLooper()).idle()

        SyncManager.INSTANCE.postWatchLater(1, "a")
        SyncManager.INSTANCE.postWatchLater(2, "b")
        shadowOf(Looper.getMainLooper()).idle()

        // Both posts arrive in order, with the flag true for status 1 and false for status 2.
        assertEquals(listOf(WatchLaterEvent(true, "a"), WatchLaterEvent(false, "b")), received)
    }
}
