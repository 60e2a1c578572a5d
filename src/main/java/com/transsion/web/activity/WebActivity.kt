package com.transsion.web.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.transsion.baseui.activity.BaseCommonActivity
import com.transsion.web.R
import com.transsion.web.fragment.WebFragment

/**
 * Route /web/web: hosts WebFragment and hands it the route's extras (url, page_from,
 * load_url_only, tool_bar) as its arguments.
 */
class WebActivity : BaseCommonActivity<ViewBinding>() {

    /**
     * ViewBinding has a single method, so the lambda serves as getRoot and returns the inflated
     * layout; this binding has no typed view fields.
     */
    override fun createViewBinding(): ViewBinding {
        val root = LayoutInflater.from(this).inflate(R.layout.activity_web, null)
        return ViewBinding { root }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing WebFragment, and replacing it
        // here would throw away that restored state.
        if (savedInstanceState == null) {
            val fragment = WebFragment.newInstance().apply { arguments = intent.extras }
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        }
    }

    override fun onDisconnected() {
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? WebFragment
        // The fragment handles back first, and only a missing fragment or a false result falls
        // through to the default behaviour.
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }
}
