/*
 * Shows a Flutter route as a dialog inside an otherwise empty activity. onCreate sets the layout
 * and a transparent status bar with dark icons, then calls showDialog. showDialog reads the dialog
 * settings from intent extras, reuses a dialog fragment already registered under the tag or builds
 * a new one, and shows it with a callback that finishes the activity. The dialog field keeps
 * whichever instance was shown.
 */
package com.transsion.fluttersupport.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.dialog.BottomRouteDialog
import app.dialog.RouteDialog
import com.gyf.immersionbar.ImmersionBar
import com.transsion.baseui.dialog.BaseDialog
import com.transsion.fluttersupport.R
import logging.Logger2 as Logger

class DialogActivity : AppCompatActivity() {

    private var route: String? = null
    private var height: Float? = null
    private var cancellable: Boolean? = null
    private var dialog: BaseDialog? = null
    private var isBottom: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge_business)
        ImmersionBar.with(this).run {
            statusBarAlpha(0.0f)
            statusBarDarkFont(true)
            init()
        }
        showDialog()
    }

    private fun showDialog() {
        route = intent.getStringExtra("route")
        // getDoubleExtra falls back to 0.0, so height is always set, and a missing extra yields a
        // height of 0.0f.
        height = intent.getDoubleExtra("height", 0.0).toFloat()
        // Missing extras default to a dialog that cannot be cancelled and to the bottom variant.
        cancellable = intent.getBooleanExtra("canCancellable", false)
        isBottom = intent.getBooleanExtra("isBottom", true)

        // Since height is never null here, only a missing route stops showDialog early.
        if (route == null || height == null) {
            Logger.error("parameters error")
            return
        }

        if (isBottom) {
            // The as? cast yields null when the tag holds no fragment or holds one of the other
            // dialog type; a new BottomRouteDialog is then built, and its creation callback only
            // logs.
            dialog = (supportFragmentManager.findFragmentByTag("FlutterBottomDialog") as? BottomRouteDialog
                ?: BottomRouteDialog.newInstance(route!!, height!!, cancellable ?: false) {
                    Logger.debug("FlutterFragment created")
                }).apply {
                // Both variants use the same tag; the callback finishes this activity. A dialog restored
                // after a configuration change is kept and gets the callback again.
                this.showWithCallback(this@DialogActivity, "FlutterBottomDialog") {
                    this@DialogActivity.finish()
                }
            }
        } else {
            dialog = (supportFragmentManager.findFragmentByTag("FlutterBottomDialog") as? RouteDialog
                ?: RouteDialog.newInstance(route!!, height!!, cancellable ?: false) {
                    Logger.debug("FlutterFragment created")
                }).apply {
                this.showWithCallback(this@DialogActivity, "FlutterBottomDialog") {
                    this@DialogActivity.finish()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
    }
}
