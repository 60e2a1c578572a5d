/*
 * Keeps host-to-IP mappings loaded from CacheStore and picks the base URL for requests.
 * getCacheUrlList parses the stored list, or a built-in default, into ipList and ipMap.
 * hostResolverRules turns the enabled ipMap entries into resolver rules, and getCurrentUrl derives
 * a URL from ipList once and caches it. saveIpList only writes the store, so new data takes effect
 * at the next getCacheUrlList call.
 */
package com.tn.lib.net.dns.or

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import config.AppConfig
import gc.CacheStore
import org.json.JSONObject
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

object CacheIpPool {

    private var ipList: ArrayList<AddressItem>? = null
    private val ipMap = ConcurrentHashMap<String?, AddressItem>()
    /**
     * Position in ipList read by getCurrentUrl; it advances only when a URL is computed.
     */
    private var index = 0

    @Volatile
    private var cachedUrl: String = ""

    @Volatile
    private var currentHost = "sapi.service.example"
    @Volatile
    private var currentScheme = "https"



    private val defaultUrl =
            (if (AppConfig.isTestEnvironment()) "https://test-sapi.service.example" else "https://sapi.service.example")

    fun hostResolverRules(): JSONObject? {
        return try {
            val sb = StringBuilder()
            ipMap.forEach { (_, ip) ->
                if (ip.ipEnable) {
                    sb.append("MAP ${ip.host} ${ip.ip},")
                }
            }
            if (sb.isNotEmpty()) {
                JSONObject().put("host_resolver_rules", sb) // MAP <host> <ip>,
            } else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun getCacheUrlList() {
        try {
            val type: Type = object : TypeToken<ArrayList<AddressItem>>() {}.type
            val defaultJson = if (AppConfig.isTestEnvironment()) """
                [{
                    "host": "test-sapi.service.example",
                    "ip": "203.0.113.10",
                    "scheme": "https"
                }]
                """.trimIndent()
            else """
[
{
"host": "sapi.service.example",
"ip": "203.0.113.11",
"scheme": "https"
}
]
""".trimIndent()
            val json: String = CacheStore.get("key_ip_list", defaultJson)
            ipList = GsonUtils.fromJson(json, type)
            ipList?.forEach { ip ->
                if (!ip.host.isNullOrEmpty() && !ip.ip.isNullOrEmpty()) {
                    ip.ipEnable = true
                    ipMap[ip.host] = ip
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCurrentUrl(): String {
        if (TextUtils.isEmpty(cachedUrl)) {
            synchronized(CacheIpPool::class.java) {
                if (TextUtils.isEmpty(cachedUrl)) {
                    cachedUrl = if (null != ipList && ipList?.size!! > index) {
                        currentScheme = ipList?.get(index)?.scheme.toString()
                        currentHost = ipList?.get(index)?.host.toString()
                        currentScheme + "://" + currentHost
                    } else {
                      defaultUrl
                    }
                    index++
                }
            }
        }
        return cachedUrl
    }

    fun getCurrentHost(): String = currentHost
    fun getCurrentScheme(): String = currentScheme

    fun saveIpList(json: String?) {
        if (!TextUtils.isEmpty(json)) {
            CacheStore.save("key_ip_list", json.toString())
        }
    }
}
