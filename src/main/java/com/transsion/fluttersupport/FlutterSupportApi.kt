/*
 * Lets callers open Flutter pages through the IFlutterApiProvider interface, found via its ARouter
 * path; openPage packs the page name and params into OpenOptions for FlutterBoost.
 */
package com.transsion.fluttersupport

import android.content.Context
import boost.FlutterBoost
import boost.OpenOptions
import com.alibaba.android.arouter.facade.annotation.Route
import com.tn.fluttersupportapi.IFlutterApiProvider

@Route(path= "/flutter_support/provider")
class FlutterSupportApi: IFlutterApiProvider {
    override fun init(context: Context) {

    }

    override fun openPage(
        context: Context,
        pageName: String,
        params: Map<String, Any>?
    ) {
        // A null params map becomes an empty map, so the options always carry arguments.
        val options = OpenOptions.Builder().path(pageName).arguments(params?:emptyMap()).build()
        FlutterBoost.instance().open(options)
    }
}
