/*
 * Hosts a `FenbeZaSeriesFragment` for the `/novel/downloadseries` route, forwarding the
 * `subjectId` and `novelId` it receives through routing.
 */
package com.transsion.novel.download.page

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.transsion.baseui.activity.BaseActivity
import com.transsion.novel.download.R
import fenbeza.ActivityFenbeZaBinding

@Route(path = "/novel/downloadseries")
class FenbeZaSeriesActivity : BaseActivity<ActivityFenbeZaBinding>() {
    @JvmField
    var subjectId: String? = null

    @JvmField
    var novelId: String? = null

    override fun isStatusBarDarkFontDefault(): Boolean = true

    override fun isTransparentStatusBar(): Boolean = true

    override fun createViewBinding(): ActivityFenbeZaBinding {
        return ActivityFenbeZaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` and before the fragment is built, so both ids are
        // already filled from the intent when `newInstance` reads them; either may still be null.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        val fragment = FenbeZaSeriesFragment.newInstance(subjectId, novelId)
        // Each call to `onCreate`, including one after recreation, puts a fresh fragment into the
        // container in place of any fragment already there.
        transaction.replace(R.id.novel_download_container, fragment).commit()
    }
}
