/*
 * Listener interface with two hooks: one for a message alone, one for a message plus a second
 * string.
 */
package com.galviza.flow.event;

public interface FlowEventListener {
    void onMessage(String str);

    void onMessageWithData(String str, String str2);
}
