/*
 * Holds a language and country pair, kept intact under code shrinking.
 */
package com.transsion.fluttersupport.channel

import androidx.annotation.Keep

@Keep
class LocaleData(
    var language: String,
    var country: String
)
