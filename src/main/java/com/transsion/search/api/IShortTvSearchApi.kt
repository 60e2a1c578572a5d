package com.transsion.search.api

import com.alibaba.android.arouter.facade.template.IProvider

/**
 * Opens the short-TV search page; an empty key opens it with an empty search box.
 */
interface IShortTvSearchApi : IProvider {
    fun openSearch(searchKey: String)
}
