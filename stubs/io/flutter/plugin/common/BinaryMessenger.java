// Stand-in for io.flutter.plugin.common.BinaryMessenger: the real one carries encoded messages
// between Dart and the host. This one keeps each channel's handler by channel name, so a call sent
// as the Dart side would (send) reaches the handler and its Result goes back to the sender.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) methodHandlers.remove(channel); else methodHandlers.put(channel, handler);
    }

    void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    /** A method call from Dart; with no handler on the channel the reply is notImplemented, as in Flutter. */
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler = methodHandlers.get(channel);
        if (handler == null) reply.notImplemented(); else handler.onMethodCall(call, reply);
    }

    /** Dart starts listening on an event channel. Returns false when nothing is registered under it. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink sink) {
        EventChannel.StreamHandler handler = streamHandlers.get(channel);
        if (handler == null) return false;
        handler.onListen(arguments, sink);
        return true;
    }
}
