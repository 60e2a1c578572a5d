package com.transsion.startup.pref.consume

import android.os.SystemClock

/** One named point of the app start, stamped when it is created. */
data class AppStartDotState(val name: String, val time: Long = SystemClock.elapsedRealtime())
