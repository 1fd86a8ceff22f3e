package dev.renravex.mobile_scanner.utils;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;

/** Stand-in for the scanner Flutter plug-in's orientation extension: the value sent to Dart is the orientation's name. */
public final class DeviceOrientationExtensionKt {
    private DeviceOrientationExtensionKt() {
    }

    public static String a(PlatformChannel.DeviceOrientation orientation) {
        return orientation.name();
    }
}
