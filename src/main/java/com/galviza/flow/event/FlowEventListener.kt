/*
 * A callback contract for bus diagnostics: a plain message, or a message with error text.
 */
package com.galviza.flow.event

interface FlowEventListener {
    fun onMessage(message: String)

    fun onMessageWithData(message: String, throwable: String)
}
