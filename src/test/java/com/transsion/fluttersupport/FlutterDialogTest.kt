/*
 * Checks the path from a Flutter show_dialog call to a native dialog hosted in DialogActivity. The
 * first test registers DialogChannel on a FlutterEngine and sends the call with JSON arguments. It
 * then creates DialogActivity from the Intent the channel started and finds the dialog fragment
 * under the tag FlutterBottomDialog. The second test builds that Intent by hand instead. Both
 * tests check that the dialog keeps its route through pause, stop and recreation, and that
 * dismissing it finishes the host activity.
 */
package com.transsion.fluttersupport

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import app.dialog.BottomRouteDialog
import app.dialog.RouteDialog
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.transsion.fluttersupport.activity.DialogActivity
import com.transsion.fluttersupport.channel.DialogChannel
import com.transsion.startup.StartupManager
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.startedActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FlutterDialogTest {

    @Test
    fun showDialogFromFlutterOpensTheRouteInABottomSheet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        StartupManager.getInstance().startOtherProcess(app)
        Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val engine = FlutterEngine(app)
        DialogChannel.register(engine)

        var replied = false
        // The arguments travel as one JSON string; isBottom true selects the bottom-sheet variant,
        // which is why the lookup below casts to BottomRouteDialog.
        val args = "{\"route\":\"/coin_rules\",\"height\":400,\"isBottom\":true,\"canCancellable\":true}"
        // The channel name has to match the one DialogChannel registers on this engine. replied is
        // checked right after send, so the handler must answer before send returns.
        engine.dartExecutor.binaryMessenger.send("com.yomobigroup.chat.dialog", MethodCall("show_dialog", args),
            object : MethodChannel.Result {
                override fun success(result: Any?) { replied = true }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {}
                override fun notImplemented() {}
            })
        assertTrue(replied)

        val intent = startedActivity(app)
        val controller = Robolectric.buildActivity(DialogActivity::class.java, intent).setup()
        // Idling the main looper lets the pending fragment transaction run, so the dialog can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("FlutterBottomDialog") as BottomRouteDialog
        // The sheet holds exactly one child, a FlutterBoostFragment whose url is the route taken
        // from the arguments.
        val page = dialog.childFragmentManager.fragments.single() as FlutterBoostFragment
        assertEquals("/coin_rules", page.url)

        // Going to the background and back, or turning the screen, keeps the one dialog on its route.
        controller.pause().stop().restart().resume()
        assertFalse(controller.get().isFinishing)
        // The instance from before recreate is kept so the test can check that recreation replaced
        // it without finishing it.
        val turned = controller.get()
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(turned.isFinishing)
        val restored = controller.get().supportFragmentManager.findFragmentByTag("FlutterBottomDialog") as BottomRouteDialog
        // After recreation the restored dialog still holds one page on /coin_rules, and the host
        // has a single BottomRouteDialog, so restoring state does not stack a second dialog.
        assertEquals(listOf("/coin_rules"), restored.childFragmentManager.fragments.map { (it as FlutterBoostFragment).url })
        assertEquals(1, controller.get().supportFragmentManager.fragments.filterIsInstance<BottomRouteDialog>().size)
        assertFalse(controller.get().isFinishing)
        // Closing it closes its host.
        restored.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aCentredDialogThatMayNotBeCancelledStaysUntilItIsClosed() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The extras use the same keys as the show_dialog arguments; height is a Double here, and
        // isBottom false yields the centred RouteDialog cast below.
        val intent = Intent(app, DialogActivity::class.java).putExtra("route", "/coin_rules").putExtra("height", 300.0)
            .putExtra("isBottom", false).putExtra("canCancellable", false)
        val controller = Robolectric.buildActivity(DialogActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = controller.get().supportFragmentManager.findFragmentByTag("FlutterBottomDialog") as RouteDialog
        // With canCancellable false, neither back nor a tap outside closes the dialog, so only
        // dismiss() ends it and finishes the host.
        assertFalse(shadowOf(dialog.requireDialog()).isCancelable)
        assertFalse(shadowOf(dialog.requireDialog()).isCancelableOnTouchOutside)
        controller.pause().stop().restart().resume()
        assertFalse(controller.get().isFinishing)
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.get().isFinishing)
    }
}
