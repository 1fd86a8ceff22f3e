/*
 * Runnable that pushes one device orientation to the event sink held by a
 * DeviceOrientationListener. It first converts the orientation through
 * DeviceOrientationExtensionKt.a. The listener and the orientation are fixed at construction, but
 * the sink is looked up only when run() executes.
 */
package dev.renravex.mobile_scanner;

import dev.renravex.mobile_scanner.utils.DeviceOrientationExtensionKt;

import io.flutter.embedding.engine.systemchannels.PlatformChannel;
import io.flutter.plugin.common.EventChannel;

// Sends the orientation to the listener's event sink, if one is attached.
public final class SendOrientationRunnable implements Runnable {

    public final int mode;

    public final DeviceOrientationListener listener;

    public final PlatformChannel.DeviceOrientation orientation;

    public SendOrientationRunnable(DeviceOrientationListener deviceOrientationListener, PlatformChannel.DeviceOrientation deviceOrientation, int mode) {
        this.mode = mode;
        this.listener = deviceOrientationListener;
        this.orientation = deviceOrientation;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches do the same work, so the value of mode does not change what run() does.
        switch (this.mode) {
            case 0:
                // The sink is read at run time, not when the runnable was built, so a sink
                // attached or cleared in between decides the outcome; if it is null, the
                // orientation is silently dropped.
                EventChannel.EventSink eventSink = this.listener.f;
                if (eventSink != null) {
                    eventSink.success(DeviceOrientationExtensionKt.a(this.orientation));
                    return;
                }
                return;
            default:
                EventChannel.EventSink eventSink2 = this.listener.f;
                if (eventSink2 != null) {
                    eventSink2.success(DeviceOrientationExtensionKt.a(this.orientation));
                    return;
                }
                return;
        }
    }
}
