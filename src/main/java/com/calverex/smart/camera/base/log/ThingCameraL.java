/* The camera's staged log line: tag, stage, step and value, on the camera log. */
package com.calverex.smart.camera.base.log;

import com.calverex.smart.camera.utils.L;

public final class ThingCameraL {
    private ThingCameraL() {
    }

    public static void i(String tag, String stage, String step, String value) {
        L.i(tag, stage + " " + step + " " + value);
    }
}
