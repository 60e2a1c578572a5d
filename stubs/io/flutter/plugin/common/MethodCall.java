// Stand-in for io.flutter.plugin.common.MethodCall: a method name and its arguments as Dart sent them.
package io.flutter.plugin.common;

public class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
