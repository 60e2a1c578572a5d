package com.transsion.push.api

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider

/** Found through ARouter at /app/push: the intent a tapped notification opens. */
interface IPushProvider : IProvider {
    fun getLaunchIntent(context: Context): Intent
}
