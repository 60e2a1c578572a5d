/*
 * Checks two paths of the profile screen under Robolectric. The first is that
 * FlutterProfileFragment embeds a FlutterBoostFragment for the "/profile" url directly inside its
 * own fragment_container. The second is that a profile fetched through ProfileApi is passed to
 * ProfileInfoSaver and kept in MMKV as JSON. The startup manager runs for a non-main process
 * before each test, and the StandInServerRule is in force around each test.
 */
package com.transsion.usercenter.profile

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.tn.lib.net.manager.NetServiceGenerator
import com.transsion.startup.StartupManager
import com.transsion.usercenter.R
import hostconfig.HostProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.junit.Rule
import standin.StandInServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProfileTest {

    @get:Rule
    val standIn = StandInServerRule()

    @Before
    fun setUp() {
        // Runs before every test, so the startup work is done before any fragment or service is
        // used.
        StartupManager.getInstance().startOtherProcess(ApplicationProvider.getApplicationContext<Application>())
    }

    @Test
    fun theMeTabShowsTheFlutterProfilePage() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = FlutterProfileFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the main-looper work posted while adding the fragment, before its child fragment is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        val page = fragment.childFragmentManager.findFragmentById(R.id.fragment_container) as FlutterBoostFragment
        assertEquals("/profile", page.url)
        // The Flutter page's view must be the direct child of the fragment_container view, not
        // placed elsewhere in the hierarchy.
        assertEquals(fragment.requireView().findViewById(R.id.fragment_container), page.requireView().parent)
    }

    @Test
    fun aProfileComesFromTheServerAndIsKeptAsTheOfflineCopy() {
        // doOnNext runs ProfileInfoSaver on the response before blockingFirst returns it, so the
        // MMKV copy already exists when the assertions read it.
        val dto = NetServiceGenerator.instance.getService(ProfileApi::class.java)
            .getProfileInfo("80211", HostProvider.getHost())
            .doOnNext(ProfileInfoSaver)
            .blockingFirst()

        assertEquals("Mira", dto.data?.nickname)
        // Reads the JSON saved under "PROFILE_JSON" and parses it into the same class as dto.data.
        // Equality means the offline copy matches what the call returned.
        assertEquals(dto.data, com.blankj.utilcode.util.GsonUtils.fromJson(
            ProfileKV.mmkv.getString("PROFILE_JSON", null), dto.data!!.javaClass))
    }
}
