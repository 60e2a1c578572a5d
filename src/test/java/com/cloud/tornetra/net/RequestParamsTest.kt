/*
 * Checks that addHeader ignores a null key or a null value. It also checks that getHeaders returns
 * the live map, so a header put into it directly is kept.
 */
package com.cloud.tornetra.net

import org.junit.Assert.assertEquals
import org.junit.Test

class RequestParamsTest {

    @Test
    fun headersWithANullKeyOrValueAreDropped() {
        val request = RequestParams()
        request.addHeader("Authorization", "Bearer t")
        request.addHeader(null, "x")
        request.addHeader("X-Empty", null)
        request.getHeaders()["Accept"] = "application/json"

        assertEquals(mapOf("Authorization" to "Bearer t", "Accept" to "application/json"), request.getHeaders())
    }
}
