/*
 * On each invoke, fetches the ShortTVPlayDao from AppDatabase using the global application
 * context.
 */
package com.galviza.downloader.fragment

import com.blankj.utilcode.util.Utils
import com.transsion.baselib.db.AppDatabase
import com.transsion.baselib.db.video.ShortTVPlayDao

object ShortTVPlayDaoProvider : () -> ShortTVPlayDao {

    override fun invoke(): ShortTVPlayDao {
        return AppDatabase.getInstance(Utils.getApp()).shortTVPlayDao()
    }
}
