package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's BinaryMessenger: channels by name, messages as MethodCall
 * objects (no codec, no Dart). The native side registers a handler on a channel; send() carries a
 * call from the native side towards Dart.
 */
public interface BinaryMessenger {
    void setMessageHandler(String channel, Object handler);

    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
