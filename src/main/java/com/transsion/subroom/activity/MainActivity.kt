/*
 * Hosts three bottom tabs (home, library, me) and swaps their fragments in one container, reusing
 * a fragment found by tag and creating it only when none exists. Selecting a tab runs
 * handleTabSelected, which restyles every tab, sets the status bar, records currentTabIndex and
 * calls showFragment. currentTabIndex is shared state: onCreate sets it before the tabs are built,
 * onSaveInstanceState stores it, and new intents compare against it. Side work also runs here: a
 * switch to the library tab when offline with downloads, install-referrer deeplinks, and deferred
 * tasks scheduled on the first resume.
 */
package com.transsion.subroom.activity

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.cloud.tupdate.TUpdate
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.tn.lib.net.interceptor.header.HeaderHelper
import com.tn.lib.util.networkinfo.NetworkInfoUtil
import com.transsion.baselib.helper.ReferrerBean
import com.transsion.baselib.report.launch.RoomAppMMKV
import com.transsion.baselib.report.launch.RoomInstallReferrer
import com.transsion.baselib.thread.UiIdleDispatcher
import com.transsion.baseui.activity.BaseActivity
import com.transsion.baseui.util.ClickUtil
import com.transsion.fissionapi.IFissionProvider
import com.transsion.home.manager.ContentManagerFragment
import com.transsion.home.ui.HomeFragment
import com.transsion.home.utils.NotificationPermissionEvent
import com.transsion.home.viewmodel.PreloadTrendingData
import com.transsion.postdetail.helper.ImmVideoHelper
import com.transsion.postdetail.subtitle.helper.SubtitleSearchHelper
import com.transsion.postdetail.ui.fragment.VideoFragment
import com.transsion.push.notification.NoticePermissionUtils
import com.transsion.push.utils.NotificationUtil
import com.transsion.startup.pref.consume.AppStartDotState
import com.transsion.startup.pref.consume.AppStartReport
import com.transsion.subroom.R
import com.transsion.subroom.update.GPUpdateManager
import com.transsion.subroom.widget.MainTabView
import com.transsion.usercenter.profile.FlutterProfileFragment
import com.galviza.downloader.manager.DownloadEsHelper
import com.galviza.downloader.manager.DownloadInterceptManager
import com.galviza.downloader.notification.DownloadNotificationUtils
import com.galviza.flow.event.AppScopeVMlProvider
import com.galviza.flow.event.FlowEventBus
import databinding.ActivityMainBinding
import deeplink.DeeplinkHelper
import extensions.visible
import guide.GuideHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.Logger2
import toast.ToastFacade

@Route(path = "/main/tab")
class MainActivity : BaseActivity<ActivityMainBinding>() {
    companion object {
        private const val TAG = "MainActivity"
        /**
         * Tab positions in the TabLayout; position 1 shows the library fragment tagged
         * TAB_FRAGMENT_MY_LIST.
         */
        private const val TAB_HOME = 0
        private const val TAB_FOR_YOU = 1
        private const val TAB_ME = 2
        /**
         * Bundle key under which onSaveInstanceState stores currentTabIndex so onCreate can
         * restore it.
         */
        private const val STATE_TAB_INDEX = "current_fragment_index"
        private const val TAB_FRAGMENT_HOME = "home_fragment"
        private const val TAB_FRAGMENT_FOR_YOU = "for_you_fragment"
        private const val TAB_FRAGMENT_ME = "profile_fragment_tag"
        private const val TAB_FRAGMENT_MY_LIST = "my_list_fragment"
        /**
         * MMKV key that holds the first-entry day as a yyyyMMdd string, read by isNewUser.
         */
        private const val IS_NEW_USER = "user_first_enter_app_time"
    }

    /**
     * The generated injector fills this on every ARouter inject call. handleNewIntentTab maps it
     * to a tab position, and any value other than 1 or 2 means home.
     */
    @Autowired(name = "tabIndex")
    @JvmField
    var tabIndex: Int = 0

    @Autowired(name = "secondTabIndex")
    @JvmField
    var secondTabIndex: Int = 0

    @Autowired(name = "subjectType")
    @JvmField
    var subjectType: String? = null

    /**
     * When a new intent leaves this null, handleNewIntentTab copies subjectType into it.
     */
    @Autowired(name = "channelId")
    @JvmField
    var channelId: String? = null

    @Autowired(name = "filterType")
    @JvmField
    var filterType: String = ""

    @Autowired(name = "isSplashAdLoaded")
    @JvmField
    var isSplashAdLoaded = false

    /**
     * Time of the last back press that showed the exit toast. Because it starts at 0, the first
     * press always shows the toast.
     */
    private var lastBackPressTime: Long = 0L
    /**
     * Fragment most recently passed to showFragment; onBackPressed checks whether it is a
     * FlutterBoostFragment.
     */
    private var currentFragment: Fragment? = null

    // to prevent execute delayTask repeatedly
    private var delayTaskScheduled = false

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartReport.addDot(AppStartDotState("act_create"))
        // Injection runs before the tab index is chosen and before initialize, so the autowired
        // fields already hold the launch extras.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // A recreated activity returns to the tab it last showed. Otherwise defaultIndex is used,
        // and reading it also records the first-entry day.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_TAB_INDEX)) {
            currentTabIndex = savedInstanceState.getInt(STATE_TAB_INDEX)
        } else {
            currentTabIndex = defaultIndex
        }
        // initialize needs currentTabIndex to be set, because setupTabs selects that tab while it
        // builds the bar.
        initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        delayTaskScheduled = false
        AppStartReport.reset()
        // Touching mbUpdateManager here creates the lazy manager if no earlier call did.
        mbUpdateManager.unregisterInstallListener()
        ImmVideoHelper.getInstance().release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        try {
            // setIntent must come first because the generated injector reads target.intent;
            // injecting earlier would reread the old extras. Fields whose keys are absent keep
            // their previous values.
            setIntent(intent)
            ARouter.getInstance().inject(this)
            handleNewIntentTab()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun hasStatusBarColor(): Boolean {
        return false
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        return false
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun getStatusBarColor(): Int {
        return com.tn.lib.widget.R.color.text_01
    }

    /**
     * The flag is negated before it reaches ImmersionBar, so passing true requests a non-dark
     * status bar font. init applies the setting.
     */
    private fun setStatusBarDarkFont(isDarkFont: Boolean) {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(!isDarkFont)
            init()
        }
    }

    // ================= initialize ================ //

    private fun initialize() {
        // setupTabs must run first, because routerToDownloadsFragment can later call selectTab,
        // which looks up tabs by position.
        setupTabs()
        routerToDownloadsFragment()
        // 注意：请求权限必须在Activity中调用
        NoticePermissionUtils.checkPermission(this)
        resloveApplink()
    }

    private fun setupTabs() {
        val titles = arrayOf(
            com.tn.lib.widget.R.string.tab_home,
            com.transsion.home.R.string.str_library,
            com.tn.lib.widget.R.string.tab_me
        )

        val tabLayout = binding.tabLayout
        // 切换TabItem事件
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                Logger2.log(TAG, "onTabSelected")
                handleTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                Logger2.log(TAG, "onTabUnselected")
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                Logger2.log(TAG, "onTabReselected")
            }
        })

        // Titles are listed in tab order, so indexes 0, 1 and 2 line up with TAB_HOME, TAB_FOR_YOU
        // and TAB_ME in the click handler and the icon choice.
        titles.forEachIndexed { index, title ->
            tabLayout.newTab().apply {
                // Each custom view is styled against currentTabIndex up front, so the tab chosen
                // in onCreate already looks selected.
                customView = createTabView(index, title, view, currentTabIndex)
            }.also { tabLayout.addTab(it, currentTabIndex == index) }
        }

        // 提前预加载数据
        PreloadTrendingData.instance.fetchAppTab()
    }

    private fun handleTabSelected(tab: TabLayout.Tab?) {
        tab ?: return // 避免空指针
        // After recreation, the fragment manager restores the library fragment under its tag while
        // myListFragment is still null. It is picked up here instead of being built anew by
        // createFragment.
        if (myListFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag(TAB_FRAGMENT_MY_LIST)
            if (fragment is ContentManagerFragment) {
                myListFragment = fragment
            }
        }

        // ClickUtil.isFastClick is given the position and a 500 ms window. When it reports true,
        // the selection is dropped, and currentTabIndex and the visible fragment stay unchanged.
        if (ClickUtil.isFastClick(tab.position, 500L)) return // 防止重复点击

        // Each branch restyles the tabs, sets the status bar font and returns the tag to show.
        // Home and me end the library fragment's edit mode, while the library branch refreshes its
        // current tab. Any position other than 0 or 1 is treated as the me tab.
        val fragmentTag = when (tab.position) {
            TAB_HOME -> {
                updateTabsForIndex(TAB_HOME)
                setStatusBarDarkFont(true)
                myListFragment?.exitEditMode()
                TAB_FRAGMENT_HOME
            }

            TAB_FOR_YOU -> {
                updateTabsForIndex(TAB_FOR_YOU)
                setStatusBarDarkFont(false)
                myListFragment?.apply { refreshCurrentTab() }
                TAB_FRAGMENT_MY_LIST
            }

            else-> {
                updateTabsForIndex(TAB_ME)
                setStatusBarDarkFont(false)
                myListFragment?.exitEditMode()
                TAB_FRAGMENT_ME
            }
        }

        // Recorded before showFragment so that onSaveInstanceState and handleNewIntentTab see the
        // new tab.
        currentTabIndex = tab.position
        showFragment(fragmentTag)
    }

    private fun routerToDownloadsFragment() {
        // Runs only when offline; with a connection the app stays on the tab selected at startup.
        if (NetworkInfoUtil.isNetworkConnected()) return
        CoroutineScope(Dispatchers.Main).launch {
            flow {
                val dm = DownloadEsHelper.getInstance()
                // A null query result returns from the flow without emitting, so collect never
                // runs and the tab stays as it is.
                val modelInterface = dm.queryDownloadBean() ?: return@flow
                emit(modelInterface)
            }.flowOn(Dispatchers.IO)
                .catch { Logger2.log(TAG, "get download list error") }  // 处理异常
                .collect {
                    // selectTab goes through the TabLayout, so the switch to the library tab runs
                    // through handleTabSelected like a user tap.
                    selectTab(TAB_FOR_YOU)
                }
        }
    }

    private fun resloveApplink() {
        // The referrer lookup runs on the IO dispatcher. Only builds whose header channel is "gp"
        // resolve a referrer; all others just report "unknown".
        CoroutineScope(Dispatchers.IO).launch {
            val app = application
            if (TextUtils.equals(HeaderHelper.getChannel(app), "gp")) {
                RoomInstallReferrer.fetchReferrer(app, object : RoomInstallReferrer.ReferrerCallback {
                    override fun onResolved(referrer: ReferrerBean) {
                        // 当referrer为空
                        if (TextUtils.isEmpty(referrer.utmContent)) {
                            return
                        }

                        // Invite-code handling is wrapped in its own try, so a failure there still
                        // lets the same utmContent be tried as a deeplink below.
                        try {
                            if (referrer.utmSource == "fission-share") {
                                referrer.utmContent?.let {
                                    val iFissionProvider =
                                        ARouter.getInstance().navigation(IFissionProvider::class.java) as IFissionProvider?
                                    iFissionProvider?.handleInviteCode(it)
                                }
                            }
                        } catch (e: Exception) {
                        }

                        // utmContent is parsed as a URI and converted. When conversion yields a
                        // route, navigation moves to the main thread, and a failing route is only
                        // logged.
                        DeeplinkHelper.convert(Uri.parse(referrer.utmContent))
                            ?.let {
                                CoroutineScope(Dispatchers.Main).launch {
                                    try {
                                        ARouter.getInstance()
                                            .build(it)
                                            .navigation()
                                    } catch (e: Exception) {
                                        Log.e("DeeplinkHelper", "error " + e.message)
                                    }
                                }
                            }
                    }
                })
            } else {
                // others store just stat
                RoomInstallReferrer.reportReferrer(app, "unknown", null)
            }
        }
    }


    // ================= initialize end ================ //

    private fun showFragment(fragmentTag: String) {
        // Every fragment is hidden first, so only the requested one is shown after the show or add
        // below.
        hideAllFragments()
        // Fragments are looked up by tag, so one already added, including one restored after
        // recreation, is reused instead of created.
        val fragment = supportFragmentManager.findFragmentByTag(fragmentTag)
            ?: createFragment(fragmentTag)
        currentFragment = fragment

        // commitNowAllowingStateLoss runs the transaction at once, so isAdded and
        // findFragmentByTag are current for the next switch. It also does not throw after state
        // has been saved.
        if (fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .show(fragment).commitNowAllowingStateLoss()
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, fragmentTag)
                .commitNowAllowingStateLoss()
        }
    }

    /**
     * Position of the tab shown now. It is set in onCreate and on each handled selection, and
     * saved across recreation.
     */
    private var currentTabIndex: Int = 0

    private fun handleNewIntentTab() {
        if (channelId == null) {
            channelId = subjectType
        }
        val pos = mapTabToPosition(tabIndex)
        // Only a different position is selected, so a new intent for the current tab leaves the
        // visible fragment as it is.
        if (pos != currentTabIndex) {
            selectTab(pos)
        }
    }

    /**
     * Example: tabIndex 2 gives position 2, while 7 or -1 give position 0.
     */
    private fun mapTabToPosition(tabIndex: Int) = when (tabIndex) {
        1 -> 1 // TAB_FOR_YOU
        2 -> 2 // TAB_ME
        else -> 0 // TAB_HOME
    }

    private fun selectTab(position: Int) {
        binding.tabLayout.let { tabLayout ->
            val tab = tabLayout.getTabAt(position)
            tabLayout.selectTab(tab)
        }
    }

    private fun createTabView(
        position: Int, title: Int,
        rootView: TabLayout.TabView,
        currentTabIndex: Int,
    ): View {
        return MainTabView(this).apply {
            tvTitle.setTextById(title)
            updateTabViewStyle(this, position, currentTabIndex)
        }
    }

    /**
     * Icon and selected state depend only on position: 1 gets the my-list selector, 2 the me
     * selector, and anything else the home one. isActivated is reset to false on every call.
     */
    private fun updateTabViewStyle(tabView: MainTabView?, position: Int, selectedTab: Int) {
        val isSelected = position == selectedTab
        val iconRes = when (position) {
            TAB_FOR_YOU -> R.drawable.selector_tab_my_list
            TAB_ME -> R.drawable.selector_tab_me
            else -> R.drawable.selector_tab_home
        }

        tabView?.apply {
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0, iconRes, 0, 0
            )
            setSelect(isSelected, false)
            isActivated = false
        }
    }

    /**
     * Every tab is restyled, not just the old and new ones. A custom view that is not a
     * MainTabView casts to null, and updateTabViewStyle then does nothing.
     */
    private fun updateTabsForIndex(selectedTab: Int) {
        // The divider and the white bar background are set again on every tab change.
        binding.divider.visible()
        binding.tabLayout.setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.white))

        val tabLayout = binding.tabLayout
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i)
            val tabView = tab?.customView as? MainTabView
            updateTabViewStyle(tabView, i, selectedTab)
        }
    }

    /**
     * Cached library fragment, set either by createFragment or from the restored fragment found in
     * handleTabSelected.
     */
    private var myListFragment: ContentManagerFragment? = null

    /**
     * The library fragment is created on the first call for any tag, so it exists before the
     * my-list branch reads it with !!.
     */
    private fun createFragment(tag: String): Fragment {
        if (myListFragment == null) {
            myListFragment = ContentManagerFragment()
        }
        return when (tag) {
            TAB_FRAGMENT_FOR_YOU -> getOrCreateVideoFragment()
            TAB_FRAGMENT_MY_LIST -> myListFragment!!
            TAB_FRAGMENT_ME -> FlutterProfileFragment.newInstance()
            else -> getOrCreateHomeFragment()
        }
    }

    /**
     * Created on first use, which may be the idle update check, onActivityResult or onDestroy.
     */
    private val mbUpdateManager by lazy { GPUpdateManager() }

    private var videoFragment: VideoFragment? = null
    /**
     * Returns one cached instance, so the early creation in createDelayTask and a later
     * createFragment call share it.
     */
    private fun getOrCreateVideoFragment(): VideoFragment {
        if (videoFragment == null) {
            videoFragment = VideoFragment.newInstance(this, null, null, null, true, false, fromMainTab = true)
        }
        return videoFragment!!
    }

    private var homeFragment: HomeFragment? = null
    private fun getOrCreateHomeFragment(): HomeFragment {
        // When homeFragment is null, a fresh HomeFragment is returned with the shared GuideHelper
        // attached.
        if (homeFragment == null) {
            return HomeFragment().apply {
                setGuideHelper(homeFragmentListener)
            }
        }
        return homeFragment!!
    }


    private fun createDelayTask() {
        // This is called from every onResume, and onDestroy clears the flag. The flag is set
        // before the coroutine is launched.
        if (delayTaskScheduled) return // avoid repeat schedule
        delayTaskScheduled = true
        // 初始化任务只需执行一次，尽量不要放在onResume中
        lifecycleScope.launch {
            // 异步执行非关键任务
            UiIdleDispatcher.post {
                mbUpdateManager.checkAppUpdate(this@MainActivity)
            }
            // 提前创建视频Fragment
            getOrCreateVideoFragment()
            getOrCreateHomeFragment()

            // 非关键任务
            delay(5000L)
            // The update dialog check runs only when the stored flag is true; a missing key counts
            // as false.
            if (RoomAppMMKV.getMMKV().getBoolean("key_auto_update_dialog", false)) {
                com.cloud.tupdate.TUpdate.with(this@MainActivity).checkUpdate()
            }

            // 下载相关初始化。
            UiIdleDispatcher.post {
                DownloadInterceptManager.getInstance().init()
            }
            UiIdleDispatcher.post {
                DownloadNotificationUtils.initNotification()
            }

            UiIdleDispatcher.post {
                NotificationUtil.checkNotification(this@MainActivity)
            }
            com.transsion.postdetail.subtitle.helper.SubtitleSearchHelper.getInstanceLazy().updateLanguageList()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The update manager sees every result first; the permission-settings request code is
        // handled after it.
        mbUpdateManager.onActivityResult(requestCode, resultCode, data)
        // 从通知权限设置页返回
        if (requestCode == 529) {
            NoticePermissionUtils.onSettingsResult()
        }
    }

    override fun onBackPressed() {
        // Example: a press at 10,000 ms after a toast at 8,000 ms is 2,000 ms apart, within 3 s,
        // so it takes the exit branch. A press at 12,000 ms after 8,000 ms shows the toast again
        // and restarts the window.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime > TimeUnit.SECONDS.toMillis(3)) {
            lastBackPressTime = currentTime
            ToastFacade.show(com.transsion.baseui.R.string.tap_again_to_exit)
        } else {
            // A FlutterBoost screen gets the back press first. The base class back handling then
            // runs in both branches.
            if (currentFragment is FlutterBoostFragment) {
                (currentFragment as FlutterBoostFragment).onBackPressed()
            } else {
                finish()
            }
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        NoticePermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        // The event is built with true after every permission result and posted under its class
        // name, with a third argument of 0L.
        val event = NotificationPermissionEvent(true)
        AppScopeVMlProvider.getApplicationScopeViewModel(FlowEventBus::class.java).postEvent(
            NotificationPermissionEvent::class.java.name,
            event,
            0L
        )
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, but the flag inside createDelayTask limits scheduling to once
        // per instance.
        createDelayTask()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, so a recreated activity reselects the same tab.
        outState.putInt(STATE_TAB_INDEX, currentTabIndex)
    }

    private fun hideAllFragments() {
        // Each fragment is hidden in its own immediate transaction.
        supportFragmentManager.fragments.forEach { fragment ->
            supportFragmentManager.beginTransaction()
                .hide(fragment)
                .commitNowAllowingStateLoss()
        }
    }

    // Instance variables initialized lazily when needed
    private val defaultIndex by lazy { isNewUser.let { TAB_HOME } }
    /**
     * Evaluated on the first access to defaultIndex, whose value is TAB_HOME either way. An empty
     * stored value means first entry: today's yyyyMMdd string is saved and the result is true.
     * Later the result is true only on that same day; a launch the next day compares two different
     * strings and gives false.
     */
    private val isNewUser by lazy {
        val enterAppTime = RoomAppMMKV.getMMKV().getString(IS_NEW_USER, "")
        if (enterAppTime.isNullOrEmpty()) {
            RoomAppMMKV.getMMKV().putString(IS_NEW_USER, formatToday())
        }

        enterAppTime.isNullOrEmpty() || formatToday() == enterAppTime
    }

    fun formatToday(): String {
        // Uses the default locale and the current Calendar time, so the day follows the device
        // clock and time zone.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return sdf.format(Calendar.getInstance().time)
    }

    /**
     * One GuideHelper shared by every HomeFragment that getOrCreateHomeFragment builds.
     */
    private val homeFragmentListener = GuideHelper()

}
