package com.transsion.fluttersupport.channel

/** What a finished coin task sends to Flutter (as JSON). */
data class TaskReward(val coin: Int, val exp: Int, val balance: Int)
