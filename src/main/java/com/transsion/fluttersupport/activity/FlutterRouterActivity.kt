/*
 * Reads every extra of the launching intent as a URL and takes its query parameters. An extra
 * whose type parameter equals this activity's own route path asks to open the Flutter page named
 * by its route parameter. A valid route is opened through IFlutterApiProvider with the whole
 * parameter map, and the activity finishes. An empty or rejected route finishes it at once, and if
 * no extra matches, the activity stays open.
 */
package com.transsion.fluttersupport.activity

import android.net.Uri
import android.os.Bundle
import app.flutter.ui.ActivityFlutterRouterBinding
import routing.RouteValidator
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.tn.fluttersupportapi.IFlutterApiProvider
import com.transsion.baseui.activity.BaseActivity
import logging.Logger2 as Logger

// Opens Flutter pages from URLs passed in the intent extras.

@Route(path = "/flutter/flutter")
class FlutterRouterActivity : BaseActivity<ActivityFlutterRouterBinding>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.extras?.apply {
            // Bundle.getString returns null for non-string extras, so those are skipped.
            for (key in keySet()) { // 遍历所有的key
                val value = getString(key) // 获取key对应的value
                Logger.debug("Key: $key, Value: $value")
                value?.let {
                    // 解析查询参数
                    val queryParams = parseQueryParams(it)
                    if (queryParams["type"] == "/flutter/flutter") {
                        // 打开Flutter界面，并传递参数
                        val flutterUrl = queryParams["route"] ?: ""
                        if (flutterUrl.isNotEmpty() && RouteValidator.isValid(flutterUrl)) {
                            Logger.debug("Opening Flutter page: $flutterUrl with params: $queryParams")
                            openFlutterPage(flutterUrl, queryParams)
                        } else {
                            Logger.error("Invalid flutterUrl path")
                            finish()
                            // Returning leaves onCreate, so extras after a rejected one are not
                            // examined.
                            return
                        }
                    }
                }
            }
        } ?: run {
            Logger.debug("No extras found in the intent.")
        }
    }

    fun parseQueryParams(url: String): Map<String, String> {
        val queryParams = mutableMapOf<String, String>()
        // For a repeated key, Uri.getQueryParameter yields only the first value, and values come
        // back decoded.
        val uri = Uri.parse(url)

        // 获取所有查询参数
        uri.queryParameterNames.forEach { key ->
            uri.getQueryParameter(key)?.let { value ->
                queryParams[key] = value
            }
        }

        return queryParams
    }


    private fun openFlutterPage(routeName: String, params: Map<String, String>) {
        // 打开Flutter界面的逻辑
        val activity = ActivityUtils.getTopActivity()
        val flutterProvider =
            ARouter.getInstance().navigation(IFlutterApiProvider::class.java)
        flutterProvider.openPage(activity, routeName, params)
        // 打开Flutter界面后关闭当前Activity
        finish()
    }


    // 创建ViewBinding实例
    override fun createViewBinding(): ActivityFlutterRouterBinding {
        return ActivityFlutterRouterBinding.inflate(layoutInflater)
    }
}
