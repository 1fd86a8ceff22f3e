package dev.renravex.mobile_scanner;

import io.flutter.plugin.common.EventChannel;

/**
 * Stand-in for the scanner Flutter plug-in's orientation listener (the plug-in is not in the tree):
 * the event sink (f) that the orientation runnable SendOrientationRunnable sends to, set while
 * Dart listens.
 */
public final class DeviceOrientationListener {
    public EventChannel.EventSink f;
}
