/*
 * Provides a base activity that places the subclass's view binding inside a shared frame layout,
 * with an overlay container for loading, no-network and custom state views. onCreate applies the
 * ImmersionBar status-bar settings, then runs the subclass hooks in a fixed order and loads data
 * only when the network is up. When a network connection arrives, the overlay is hidden and
 * retryRequest runs once the activity is resumed, so the subclass's reload logic belongs there. It
 * also wraps the base context with the app locale and passes the activity to the LogView helper on
 * resume and pause.
 */
package com.transsion.baseui.activity

import android.content.Context
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.tn.lib.view.NoNetworkBigView
import com.tn.lib.view.ContentStateView
import com.tn.lib.view.reportNoNetworkPage
import com.tn.lib.view.reportRetryClick
import com.tn.lib.view.reportSettingClick
import com.transsion.baselib.locale.LocaleManager
import com.transsion.baselib.report.LogViewConfig
import com.transsion.baselib.report.LogViewConfigProvider
import com.transsion.baseui.R
import extensions.ViewUtils

abstract class BaseNewActivity<T : ViewBinding> : BaseCommonActivity<T>(), LogViewConfigProvider {
    /**
     * Built lazily, so createLogViewConfig, which subclasses may override, first runs from
     * getLogViewConfig rather than during construction.
     */
    private val logView: LogViewConfig by lazy {
        createLogViewConfig()
    }

    override fun getLogViewConfig(): LogViewConfig = logView

    /**
     * These views stay null until setupContentView runs; every method that touches
     * stateViewContainer uses a safe call, so before then it does nothing.
     */
    private var rootLayout: FrameLayout? = null
    private var stateViewContainer: FrameLayout? = null
    private var progressBar: ProgressBar? = null
    /**
     * Cache for getLoadingView; the same inflated view is reused on every showLoadingView call.
     */
    private var loadingView: View? = null

    // ========== UI 配置方法 ==========
    /**
     * 是否显示无网络提醒（默认：true）
     */
    open fun shouldShowNoNetworkView(): Boolean = true

    /**
     * Controls whether the status bar color (background) is applied.
     * Default is false, which uses the default status bar color.
     * 控制是否设置状态栏颜色（背景色）
     */
    open fun isStatusBarColorEnabled(): Boolean = false

    /**
     * 是否显示状态栏深色字体
     * true: 深色字体（适用于浅色背景）
     * false: 浅色字体（适用于深色背景）
     */
    open fun isStatusBarDarkFont(): Boolean = true

    /**
     * 是否使用透明状态栏
     * true: 透明状态栏（alpha = 0）
     * false: 不透明状态栏（alpha = 1）
     */
    open fun isStatusBarTransparent(): Boolean = false

    /**
     * 是否启用 fitsSystemWindows
     * true: 内容区域会避开状态栏和导航栏
     * false: 内容区域可以延伸到状态栏和导航栏下方
     */
    open fun shouldFitsSystemWindows(): Boolean = true

    /**
     * 获取状态栏颜色
     * 默认使用 bg_01 颜色
     * 注意：仅在 isStatusBarColorEnabled() 返回 true 时生效
     * @return 颜色资源 ID
     */
    open fun getStatusBarColor(): Int {
        return com.tn.lib.widget.R.color.bg_01
    }

    /**
     * 配置 ImmersionBar（高级自定义）
     * 如果默认配置方法不够用，可以重写此方法进行完全自定义
     * 在此方法中可以访问到 ImmersionBar 实例，进行任意配置
     */
    open fun configureStatusBar(with: ImmersionBar) {
        // 默认空实现，子类可以重写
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

    // ========== 生命周期方法 ==========
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        applyStatusBarConfig()
        // The subclass hooks run in this fixed order: view model, then listeners, then views.
        initViewModel()
        initListeners()
        initView()
        // Checked once here: if the device is offline at creation, loadData is skipped and the
        // first load happens only through retryRequest, from onConnected or the no-network view's
        // retry lambda.
        if (NetworkInfoUtil.isNetworkConnected()) {
            loadData()
        }
        onPostCreate()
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

    override fun onConnected(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onConnected(network, networkCapabilities)
        // This waits until the activity is resumed, so a connection made in the background retries
        // on return. An exception from retryRequest is logged and the state view is shown.
        lifecycleScope.launchWhenResumed {
            // Hiding first clears any no-network overlay left by setupContentView or
            // showNoNetworkView; only the container's visibility changes and its children stay
            // attached.
            hideStateView()
            runCatching {
                retryRequest()
            }.onFailure {
                Log.e("BaseNewActivity", "retryRequest failed", it)
                showStateView()
            }
        }
    }

    override fun onDisconnected() {
        super.onDisconnected()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * onCreate 完成后的回调（UI 初始化完成，可以启动动画等）
     */
    open fun onPostCreate() {
        // 默认空实现，子类可以重写
    }

    // ========== 抽象方法（子类必须实现）==========
    /**
     * 初始化 ViewModel
     * 在此方法中初始化和配置 ViewModel
     */
    abstract fun initViewModel()

    /**
     * 初始化监听器
     * 在此方法中设置所有事件监听器（点击、滑动、观察等）
     */
    abstract fun initListeners()

    /**
     * 初始化视图
     * 在此方法中初始化具体的 UI 控件（RecyclerView、ViewPager 等）
     * 在 initListeners() 之后调用
     */
    abstract fun initView()

    /**
     * 加载数据
     * 在此方法中发起网络请求、查询数据库、加载本地资源等
     * 只有在网络可用时才会被调用
     */
    abstract fun loadData()

    /**
     * Used as the title of both the no-network view and the custom state view.
     */
    abstract fun getStateViewTitle(): String

    /**
     * Called from onConnected once resumed and from the no-network view's retry lambda, so it can
     * run many times over the activity's life.
     */
    abstract fun retryRequest()

    // ========== 布局设置 ==========
    override fun setupContentView() {
        // The base layout supplies the root, a content frame that receives binding.root, a state
        // overlay frame and a progress bar; an id missing from the layout leaves the matching
        // field null.
        setContentView(R.layout.default_base_layout)
        rootLayout = findViewById(R.id.llRootView)
        findViewById<FrameLayout?>(R.id.flContent)?.addView(binding.root)
        stateViewContainer = findViewById<FrameLayout?>(R.id.flStateView)?.apply {
            // When the device is offline at layout time and shouldShowNoNetworkView is true, the
            // overlay starts visible with a fresh no-network view; otherwise it keeps the
            // visibility set in the layout.
            if (shouldShowNoNetworkView() && NetworkInfoUtil.isNetworkConnected().not()) {
                visibility = View.VISIBLE
                // 网络不可用，立即显示无网络提醒
                addView(getNoNetworkView())
            }
        }
        progressBar = findViewById(R.id.progressBar)
    }

    // ========== UI 显示/隐藏方法 ==========
    /**
     * 显示无网络提醒（延迟 200ms）
     */
    fun showNoNetworkDelayed() {
        J@ run {}
        // Posted on binding.root, so the no-network view replaces the overlay contents 200 ms
        // later on the UI thread, even if another state view was shown in the meantime.
        binding.root.postDelayed({
            showNoNetworkView()
        }, 200)
    }

    /**
     * 显示加载中视图
     */
    fun showLoadingView() {
        stateViewContainer?.let {
            // Removing all children first matters because the loading view is cached: adding a
            // view that still has a parent throws IllegalStateException.
            it.removeAllViews()
            it.visibility = View.VISIBLE
            it.addView(getLoadingView())
        }
    }

    /**
     * 显示无网络提醒视图
     */
    fun showNoNetworkView() {
        // Same replace-and-show steps as showLoadingView, but a new view is built on each call.
        stateViewContainer?.let {
            it.removeAllViews()
            it.visibility = View.VISIBLE
            it.addView(getNoNetworkView())
        }
    }

    /**
     * 隐藏所有状态视图
     */
    fun hideStateView() {
        // Only hides the overlay; its children stay attached until the next show method replaces
        // them.
        stateViewContainer?.visibility = View.GONE
    }

    /**
     * 刷新当前 Activity 的状态栏配置
     *
     * 当状态栏配置发生变化时，可以调用此方法重新应用配置。
     * 例如：用户切换主题、手动更改状态栏颜色、或者配置了新的状态栏属性后。
     *
     * 该方法会重新读取并应用所有状态栏相关的配置（颜色、透明度、字体颜色等）
     */
    fun refreshStatusBar() {
        applyStatusBarConfig()
    }

    /**
     * 显示状态视图（自定义）
     */
    fun showStateView() {
        stateViewContainer?.let {
            it.removeAllViews()
            it.visibility = View.VISIBLE
            it.addView(createStateView())
        }
    }

    /**
     * 隐藏状态视图容器
     */
    fun clearStateView() {
        stateViewContainer?.let { ViewUtils.gone(it) }
    }

    /**
     * 创建加载中视图
     */
    open fun getLoadingView(): View {
        if (loadingView == null) {
            // Inflated with the overlay as parent for layout params but not attached;
            // showLoadingView adds it.
            loadingView = LayoutInflater.from(this).inflate(
                R.layout.default_base_loading_layout,
                stateViewContainer,
                false
            ).apply {
                findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
                    finish()
                }
            }
        }
        // Non-null here because the branch above assigned it; an override that returns a different
        // view bypasses this cache.
        return loadingView!!
    }

    /**
     * 创建无网络提醒视图
     */
    open fun getNoNetworkView(): View {
        return NoNetworkBigView(this).apply {
            showTitle(true, getStateViewTitle())
            // The retry lambda calls retryRequest first and then reports the click with the page
            // name.
            retry {
                retryRequest()
                reportRetryClick(getPageName())
            }
            goToSetting {
                reportSettingClick(getPageName())
            }

            // Runs each time this view is built, so the no-network page is reported again at setup
            // and on every showNoNetworkView call.
            reportNoNetworkPage(getPageName())
        }
    }

    /**
     * 创建状态视图（自定义）
     */
    open fun createStateView(): View {
        return ContentStateView(this).apply {
            // This flag is separate from shouldFitsSystemWindows, which feeds ImmersionBar; the
            // state view fits system windows only when isFitsSystemWindowsEnabled is overridden to
            // true.
            if (isFitsSystemWindowsEnabled()) {
                fitsSystemWindows = true
            }
            showData(2, 1, true, getStateViewTitle(), getEmptyStateText())
        }
    }

    // ========== 空状态视图配置 ==========
    /**
     * 获取空状态文本
     * 可以重写此方法返回自定义文本
     */
    open fun getEmptyStateText(): String = ""

    /**
     * 是否启用 fitsSystemWindows
     */
    open fun isFitsSystemWindowsEnabled(): Boolean = false

    /**
     * 获取根布局
     */
    fun getRootLayout(): FrameLayout? = rootLayout

    /**
     * The base context is wrapped with the locale from LocaleManager before the activity attaches
     * it; a null base is passed on as null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase?.let { LocaleManager.wrapContext(it, LocaleManager.getInstance().getLocale()) })
    }

    open fun isStatusBarEnabled(): Boolean {
        return true
    }

    /**
     * Called from onCreate and again from refreshStatusBar; when isStatusBarEnabled is false
     * nothing is applied and configureStatusBar is not called.
     */
    private fun applyStatusBarConfig() {
        if (!isStatusBarEnabled()) return

        val immersionBar = ImmersionBar.with(this)

        if (isStatusBarColorEnabled()) {
            immersionBar.statusBarColor(getStatusBarColor())
        }

        // Alpha is set on every run, 0 for transparent and 1 otherwise, so a refresh after
        // isStatusBarTransparent changes overwrites the earlier value.
        if (isStatusBarTransparent()) {
            immersionBar.statusBarAlpha(0f)
        } else {
            immersionBar.statusBarAlpha(1f)
        }

        // Both branches set the font explicitly, so a refresh can switch dark font back off.
        if (isStatusBarDarkFont()) {
            immersionBar.statusBarDarkFont(true)
        } else {
            immersionBar.statusBarDarkFont(false)
        }

        immersionBar.fitsSystemWindows(shouldFitsSystemWindows())

        // The hook runs after the defaults and before init, so settings made in it override the
        // ones above and are applied by init.
        configureStatusBar(immersionBar)

        immersionBar.init()
    }
}
