/*
 * Routed service that opens the short TV search screen from the application context. openSearch
 * sets the NEW_TASK flag because it starts the activity from a non-activity context.
 */
package com.transsion.search.shorttv

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.Utils
import com.transsion.search.api.IShortTvSearchApi

@Route(path = "/search/SearchProvider")
class ShortTvSearchARouterProvider : IShortTvSearchApi {
    override fun init(context: Context?) {

    }

    override fun openSearch(searchKey: String) {
        val intent = Intent(Utils.getApp(), ShortTvSearchActivity::class.java)
        // An empty or missing key adds no extra, so the activity later reads null.
        if (!TextUtils.isEmpty(searchKey)) {
            intent.putExtra("SearchKey", searchKey)
        }
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Utils.getApp().startActivity(intent)
    }
}
