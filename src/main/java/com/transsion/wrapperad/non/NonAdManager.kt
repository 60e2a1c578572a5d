/*
 * Gives the ad code one access point to the stored non-ad plans. The DAO is created lazily from
 * the app-wide database on first use, and getAllAdPlans returns every row it holds.
 */
package com.transsion.wrapperad.non

import com.blankj.utilcode.util.Utils
import com.tn.lib.net.manager.NetServiceGenerator
import api.LoginEmailApi
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.non.NonAdPlans
import db.NonAdPlansDao

object NonAdManager {


    private val subjectApi by lazy {
        NetServiceGenerator.getInstance().getService(LoginEmailApi::class.java)
    }

    val adPlansDao: NonAdPlansDao by lazy {
        AppDatabase.getInstance(Utils.getApp()).nonAdPlansDao()
    }

    /**
     * 获取所有的广告计划
     */
    public suspend fun getAllAdPlans(): List<NonAdPlans>? = adPlansDao.getAll()


    suspend fun clearAdPlans() {
    }

}
