package com.transsion.fluttersupport.channel

import androidx.annotation.Keep

/** get_elapsed_time's reply: milliseconds since boot. */
@Keep
class ElapsedTimeResult(
    var elapsedTime: Long
)
