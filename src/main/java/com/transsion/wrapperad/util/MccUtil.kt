/*
 * Decides whether the device's country, identified by its three-digit mobile country code, falls
 * in a whitelist of country names. isCountryInWhitelist looks up the MCCs for each listed country
 * through the database's MCC DAO. It then compares them with getCountryCode, which prefers a code
 * cached in MMKV and otherwise falls back to the device helper's MCC+MNC.
 */
package com.transsion.wrapperad.util

import android.text.TextUtils
import com.blankj.utilcode.util.Utils
import com.tn.lib.util.device.TNDeviceHelper
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.mcc.LocalMcc
import storage.MmkvManager

object MccUtil {
    suspend fun isCountryInWhitelist(countries: Array<String>, planCountry: String): Boolean {
        val actualMccs = mutableListOf<LocalMcc>()
        // Names are lowercased before lookup. A country with no rows is logged and skipped, and an
        // empty array always yields false.
        countries.forEach {
            val countryFromJson = it.lowercase()
            val mccs = AppDatabase.getInstance(Utils.getApp()).mccDao().queryByCountry(countryFromJson)
            if (mccs != null) {
                actualMccs.addAll(mccs)
            } else {
                AdLogger.error("${getTag()} --> isCountryInWhitelist() --> 未获取到实际对应mcc -- countryFromJson = $countryFromJson")
            }
        }

        val currentMcc = getCountryCode()

        actualMccs.forEach {
            if (TextUtils.equals(it.mcc, currentMcc)) {
                return true
            }
        }

        AdLogger.error("${getTag()} --> isCountryInWhitelist() --> 当前国家不在白名单中 -- planCountry = $planCountry -- currentMcc = $currentMcc")
        return false
    }

    /**
     * 获取缓存的用户国家
     */
    fun getCountryCode(): String {
        var code = MmkvManager.getMmkv()?.getString(
            "sp_code",
            ""
        ) ?: ""
        if (TextUtils.isEmpty(code)) {
            code = TNDeviceHelper.getMccMnc()
        }
        // Keeps only the leading three digits, which are the MCC: "46001" becomes "460". Shorter
        // non-empty codes are returned unchanged.
        if (code.isNotEmpty() && code.length >= 3) {
            code = code.substring(0, 3)
        }
        return code
    }

    private fun getTag(): String {
        return MccUtil::class.java.simpleName
    }
}
