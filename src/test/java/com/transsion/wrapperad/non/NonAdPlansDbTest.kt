/*
 * Writes rows straight into the Room tables with SQL, then checks how NonAdManager and
 * AdPlansTransform read them back. Before each test, setUp initialises the utility library and
 * MMKV and empties every table, so each test sees only its own rows.
 */
package com.transsion.wrapperad.non

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.non.NonAdPlans
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.MmkvManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NonAdPlansDbTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Utils.init(app)
        MMKV.initialize(app)
        AppDatabase.getInstance(app).clearAllTables()
    }

    @Test
    fun storedPlanIsReadBackByNonAdManager() = runBlocking {
        // Only four columns are set, so showedTimes, left unset, reads back as null.
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL(
            "INSERT INTO non_ad_plans (id, name, displayTimes, country) VALUES (?, ?, ?, ?)",
            arrayOf<Any>("p1", "plan one", 3, "[\"NG\"]")
        )
        val plans = NonAdManager.getAllAdPlans()!!
        assertEquals(1, plans.size)
        assertEquals("plan one", plans[0].name)
        assertEquals(3, plans[0].displayTimes)
        assertEquals(null, plans[0].showedTimes)
    }

    @Test
    fun countryCheckMatchesTheCachedMccAgainstTheCountrysStoredMccs() = runBlocking {
        // The MCC row stores lower-case "ng", while the plan names "NG" inside a JSON array. The
        // check still passes, so the country match is not case-sensitive.
        AppDatabase.getInstance(app).openHelper.writableDatabase.execSQL(
            "INSERT INTO local_mcc (country, mcc) VALUES (?, ?)", arrayOf<Any>("ng", "621")
        )
        // The cached code "62130" starts with the three-digit MCC 621, which matches the "ng" row.
        MmkvManager.getMmkv()!!.putString("sp_code", "62130")
        val plan = NonAdPlans("p1")
        plan.country = "[\"NG\"]"
        assertTrue(AdPlansTransform.checkCountry(plan))
        // KE has no local_mcc row, so the check fails.
        plan.country = "[\"KE\"]"
        assertFalse(AdPlansTransform.checkCountry(plan))
    }
}
