package io.flutter.embedding.engine.systemchannels;

/** Stand-in for the Flutter embedding's platform channel: only the device orientations that plug-ins report. */
public final class PlatformChannel {
    private PlatformChannel() {
    }

    public enum DeviceOrientation {
        PORTRAIT_UP,
        PORTRAIT_DOWN,
        LANDSCAPE_LEFT,
        LANDSCAPE_RIGHT
    }
}
