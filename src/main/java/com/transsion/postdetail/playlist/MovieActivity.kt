/*
 * Hosts the short-TV listing screen for the "/home/movie" route. On first creation it sets up the
 * toolbar with a search action and a back action, reports a browse event, and places a
 * MovieFragment built from tabId and contentType into the container. The status bar is transparent
 * and has no color of its own, so the toolbar is padded down by the status bar height. Both
 * tracking helpers send the same tabId under the page name and differ only in event type.
 */
package com.transsion.postdetail.playlist

import android.content.res.ColorStateList
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.BarUtils
import com.tn.lib.widget.R.color
import com.transsion.baseui.activity.BaseActivity
import com.transsion.postdetail.R
import com.transsion.search.api.IShortTvSearchApi
import androidx.core.content.ContextCompat
import app.episode.FeatureGate
import logging.Logger2
import app.postdetail.binding.MovieBinding
import report.EventTracker

@Route(path = "/home/movie")
class MovieActivity : BaseActivity<MovieBinding>() {
    /**
     * This value is passed to MovieFragment and also sent as "tabId" in both tracking events, so
     * changing it changes both the tab that loads and the value that is reported.
     */
    var tabId = 7

    var contentType = "ShortTV"

    @JvmField
    @Autowired(name = "category")
    var category: String? = null

    @JvmField
    @Autowired(name = "label")
    var label: String? = null

    @JvmField
    @Autowired(name = "recType")
    var recType: String? = null

    override fun createViewBinding(): MovieBinding {
        return MovieBinding.inflate(layoutInflater)
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        // Dark status-bar icons are used only while the feature gate is off.
        return !FeatureGate.INSTANCE.isEnabled()
    }

    override fun hasStatusBarColor() = false

    override fun onBeforeCreate(savedInstanceState: Bundle?) {
        super.onBeforeCreate(savedInstanceState)
        Logger2.log("短剧分类页面")
        // On recreation the fragment manager restores the earlier fragment by itself, so replacing
        // only on first creation avoids adding a second copy.
        if (savedInstanceState == null) {
            with(binding) {
                // Tapping the search icon opens search with an empty query through the
                // IShortTvSearchApi that the router provides.
                toolBar.setRightView(R.mipmap.ic_search_movie) {
                    val search =
                        ARouter.getInstance().navigation(IShortTvSearchApi::class.java)
                    search.openSearch("")
                }
                toolBar.getRightImageView()?.let {
                    it.imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            this@MovieActivity, color.common_white
                        )
                    )
                }
                toolBar.setLeftOnclick {
                    trackBackClick()
                    finish()
                }
                trackBackBrowse()
                toolBar.setTitleText(getString(R.string.playlist_filter))
                toolBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
                // commitNow runs the replacement synchronously, so the fragment is attached before
                // this method returns.
                supportFragmentManager
                    .beginTransaction()
                    .replace(
                        R.id.container,
                        MovieFragment.newInstance(tabId, true, null, contentType)
                    )
                    .commitNow()
            }
        }
    }

    private fun trackBackBrowse() {
        val map = HashMap<String, String>()
        map["event_type"] = "back_browse"
        map["tabId"] = tabId.toString()
        EventTracker.trackBrowse(getPageName(), map)
    }

    private fun trackBackClick() {
        val map = HashMap<String, String>()
        map["event_type"] = "back_click"
        map["tabId"] = tabId.toString()
        EventTracker.trackClick(getPageName(), map)
    }

}
