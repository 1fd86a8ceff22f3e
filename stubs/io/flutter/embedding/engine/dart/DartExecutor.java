package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flutter embedding's DartExecutor. No Dart runs: the methods below the
 * messenger's play the Dart side, calling the handlers that the native code registered, and the
 * calls the native side sends towards Dart are kept in order in {@link #sentToDart}.
 */
public class DartExecutor implements BinaryMessenger {
    private final Map<String, Object> handlers = new HashMap<>();
    public final List<String> sentToDart = new ArrayList<>();

    @Override
    public void setMessageHandler(String channel, Object handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentToDart.add(channel + " " + call.method + " " + call.arguments);
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /** The Dart side calls a method on a channel; false when no native handler is registered. */
    public boolean invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof MethodChannel.MethodCallHandler)) {
            result.notImplemented();
            return false;
        }
        ((MethodChannel.MethodCallHandler) handler).onMethodCall(new MethodCall(method, arguments), result);
        return true;
    }

    /** The Dart side listens to an event channel; false when no native stream handler is registered. */
    public boolean listen(String channel, Object arguments, EventChannel.EventSink events) {
        Object handler = handlers.get(channel);
        if (!(handler instanceof EventChannel.StreamHandler)) {
            return false;
        }
        ((EventChannel.StreamHandler) handler).onListen(arguments, events);
        return true;
    }

    public boolean hasHandler(String channel) {
        return handlers.containsKey(channel);
    }
}
