/* Stand-in for the camera SDK's low-power wake-up schedule per product: no product has one here (the default schedule). */
package com.calverex.smart.camera.middleware.p2p;

public final class ThingSmartCameraP2PSync {
    private ThingSmartCameraP2PSync() {
    }

    public static boolean isPidScheduleEnabled(String devId) {
        return false;
    }
}
