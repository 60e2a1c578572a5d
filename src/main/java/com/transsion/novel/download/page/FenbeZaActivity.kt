/*
 * Registers the download manager page at the /novel/download route, with a transparent status bar
 * and dark status icons, and fills its container with one FenbeZaFragment.
 */
package com.transsion.novel.download.page

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.transsion.baseui.activity.BaseActivity
import com.transsion.novel.download.R
import fenbeza.ActivityFenbeZaBinding

@Route(path = "/novel/download")
class FenbeZaActivity :
    BaseActivity<ActivityFenbeZaBinding>() {
    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun isStatusBarDarkFontDefault(): Boolean {
        return true
    }

    override fun createViewBinding(): ActivityFenbeZaBinding {
        return ActivityFenbeZaBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses replace, so when the activity is recreated the restored fragment in the container
        // is swapped for a new one rather than stacked under it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.novel_download_container, FenbeZaFragment())
            .commit()
    }
}
