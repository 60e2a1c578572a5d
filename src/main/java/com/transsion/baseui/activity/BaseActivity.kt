package com.transsion.baseui.activity

import android.content.Context
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.tn.lib.widget.R
import com.transsion.baselib.locale.LocaleManager
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.LogViewConfigProvider
import app.episode.FeatureGate

abstract class BaseActivity<T : ViewBinding> : BaseCommonActivity<T>(), LogViewConfigProvider {
    /**
     * Built lazily so the overridable createLogViewConfig is not called while the object is being
     * constructed.
     */
    private val logView: LogViewConfig by lazy {
        createLogViewConfig()
    }

    override fun getLogViewConfig(): LogViewConfig = logView

    override fun setupContentView() {
        setContentView(binding.root)
    }

    open fun setStatusBar(whiteBg: Boolean, isTranslucentStatus: Boolean) {
        val it = ImmersionBar.with(this)
        // Dark icons are used only when whiteBg is false and FeatureGate is off.
        it.statusBarDarkFont(whiteBg.not() && FeatureGate.INSTANCE.isEnabled().not())
        it.init()
    }

    /**
     * Called at the end of [onCreate], after the status bar has been applied.
     *
     * @param bundle The previously saved state information, or null if this is the first creation.
     */
    open fun onBeforeCreate(bundle: Bundle?) {
    }

    open fun hasStatusBarColor(): Boolean  {
        return false
    }

    open fun isStatusBarDarkFontDefault(): Boolean {
        return true
    }

    open fun isTransparentStatusBar(): Boolean {
        return false
    }

    /**
     * Creates a [LogViewConfig] instance for this activity.
     *
     * Called on the first call of [getLogViewConfig].
     *
     * @return A [LogViewConfig] instance containing the report view configuration for this activity.
     */
    open fun createLogViewConfig(): LogViewConfig {
        return LogViewConfigProvider.LogViewConfigHelper.getConfig(this)
    }

    override fun attachBaseContext(newBase: Context?) {
        // Wrapping the base context applies the locale from LocaleManager to this activity's
        // resources. A null base is passed through unchanged.
        super.attachBaseContext(newBase?.let { LocaleManager.wrapContext(it, LocaleManager.getInstance().getLocale()) })
    }

    open fun isStatusBarEnabled(): Boolean {
        return true
    }

    open fun applyStatusBar() {
        if (!isStatusBarEnabled()) return

        val immersionBar = ImmersionBar.with(this)
        if (hasStatusBarColor()) {
            // The color is applied only when a subclass opts in; otherwise the existing status bar
            // color stays.
            immersionBar.statusBarColor(getStatusBarColor())
        }
        if (isTransparentStatusBar()) {
            immersionBar.statusBarAlpha(0f)
        } else {
            immersionBar.statusBarAlpha(1f)
        }
        // Dark font can only be forced on here. Returning false skips the call rather than
        // requesting light icons.
        if (isStatusBarDarkFontDefault()) {
            immersionBar.statusBarDarkFont(true)
        }
        immersionBar.init()
    }

    open fun getStatusBarColor(): Int {
        return R.color.bg_01
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        applyStatusBar()
        // Runs after super.onCreate and applyStatusBar, so subclasses see the status bar already
        // configured.
        onBeforeCreate(bundle)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        // Update page tracking when returning to foreground
        LogViewConfigProvider.LogViewConfigHelper.updateLogView(this)
    }

    override fun onPause() {
        super.onPause()
        // Flush LogView when activity goes to background
        LogViewConfigProvider.LogViewConfigHelper.flushLogView(this)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
