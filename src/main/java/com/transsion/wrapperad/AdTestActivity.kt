/*
 * Test screen that, on a button click, reads the "ad_scene_config" remote config, logs each scene
 * id from its JSON array, then loads a native ad for "TrendingScene" and shows it in a container
 * once loaded. The native manager is created lazily and destroyed with the activity.
 */
package com.transsion.wrapperad

import android.os.Bundle
import android.widget.Button
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.JsonArray
import com.tornetra.common.bean.TAdErrorCode
import com.transsion.baselib.config.ab.ConfigManager
import com.transsion.wrapperad.middle.WrapperAdListener
import com.transsion.wrapperad.middle.WrapperNativeManager
import com.transsion.wrapperad.util.AdLogger

import kotlinx.coroutines.launch

class AdTestActivity: AppCompatActivity() {
    private val nativeManager by lazy { WrapperNativeManager() }

    private fun getLogTag(): String {
        return AdTestActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_test)
        initData()
        initPresenter()
        initButtonListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Because nativeManager is lazy, this creates it here if the button was never clicked.
        nativeManager.destroy()
    }

    private fun initData() {
    }

    private fun initPresenter() {
    }

    private fun initButtonListener() {
        findViewById<Button>(R.id.btnShowNativeAd).setOnClickListener {
            // Runs in lifecycleScope, so the work is tied to this activity's lifecycle.
            lifecycleScope.launch {
                val adSceneConfig = ConfigManager.Companion.getInstance().getConfig("ad_scene_config")
                AdLogger.error("${getLogTag()} --> config = ${adSceneConfig?.value}")

                // The null-safe forEach skips logging when parsing yields null.
                val scenes: JsonArray? = GsonUtils.fromJson(adSceneConfig?.value, JsonArray::class.java)
                scenes?.forEach {
                    // asJsonObject throws if an array element is not a JSON object.
                    val obj = it.asJsonObject
                    val id = obj.get("id")
                    AdLogger.error("${getLogTag()} --> scene = $id")
                }

                //加载广告
                val localNativeManager = nativeManager
                // The listener captures this local reference, so onLoad shows the ad from the same
                // manager that loaded it.
                localNativeManager.loadNativeAd("TrendingScene", object : WrapperAdListener() {
                    override fun onError(p0: TAdErrorCode?) {
                        super.onError(p0)
                        AdLogger.error("${getLogTag()} --> loadNativeAd() --> onError --> p0 = $p0")
                    }

                    override fun onLoad() {
                        super.onLoad()
                        //展示广告
                        val adContainer = findViewById<FrameLayout>(com.transsion.wrapperad.R.id.flNativeAdContainer)
                        localNativeManager.showNativeAd(adContainer)
                    }
                })
            }
        }
    }


}
