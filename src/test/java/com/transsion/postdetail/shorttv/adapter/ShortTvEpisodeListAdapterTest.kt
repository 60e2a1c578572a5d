/*
 * Binds one view holder first to a locked episode and then to an unlocked one. It checks that a
 * reused cell hides the lock icon instead of keeping the look of its previous binding.
 */
package com.transsion.postdetail.shorttv.adapter

import android.app.Application
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.transsion.postdetail.R
import episode.Episode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortTvEpisodeListAdapterTest {

    @Test
    fun aCellReusedForAnUnlockedEpisodeDropsTheLock() {
        val adapter = ShortTvEpisodeListAdapter()
        adapter.episodes += Episode("st-1001", 6)
        adapter.episodes += Episode("st-1001", 1).apply { unlocked = true }
        val parent = FrameLayout(ApplicationProvider.getApplicationContext<Application>())
        val holder = adapter.onCreateViewHolder(parent, 0)
        val lock = holder.episodeView.findViewById<View>(R.id.iv_episode_lock)

        // Episode 6 keeps unlocked false, so the lock shows. Binding position 1 into the same
        // holder must set it back to GONE.
        adapter.onBindViewHolder(holder, 0)
        assertEquals(View.VISIBLE, lock.visibility)
        adapter.onBindViewHolder(holder, 1)
        assertEquals(View.GONE, lock.visibility)
    }
}
