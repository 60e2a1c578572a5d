/*
 * Holds the host names to resolve ahead of use.
 */
package com.tn.lib.net.cons

import androidx.annotation.Keep

@Keep
data class PrefetchDnsUrls(var hosts: List<String>)
