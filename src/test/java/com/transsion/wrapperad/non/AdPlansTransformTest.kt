/*
 * Checks isAdResourceDownloaded on plans built by plan, where each argument gives the local path
 * of one video material.
 */
package com.transsion.wrapperad.non

import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdPlansTransformTest {

    /**
     * Each argument becomes a VideoAdMaterial with the same remote url and that local path. A null
     * path means no local copy.
     */
    private fun plan(vararg videoPaths: String?) = AdPlans(
        "plan", "1", "name", "advertiser", null, null, 3, 0, null, listOf("TrendingScene"),
        null, null, null, null, null, null, null, null,
        videoPaths.map { AdMaterialList("VideoAdMaterial", null, AdMaterialList.Material("https://cdn.example/v.mp4", it)) }
    )

    @Test
    fun housePlanIsReadyOnlyWhenEveryMaterialIsOnDisk() {
        // One material without a path is enough to make the plan not ready.
        assertFalse(AdPlansTransform.isAdResourceDownloaded(plan(null, "/files/ad/2.mp4")))
        // A plan with no materials is not ready either, so an empty list does not count as all on
        // disk.
        assertFalse(AdPlansTransform.isAdResourceDownloaded(plan()))
        assertTrue(AdPlansTransform.isAdResourceDownloaded(plan("/files/ad/1.mp4", "/files/ad/2.mp4")))
    }
}
