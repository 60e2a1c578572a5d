package com.galviza.flow.event;

// FlowEventListener (onMessage, and onMessageWithData, which carries a second string alongside the
// message) is declared once, in FlowEventListener.kt.
