/* Stand-in for the camera SDK's business start-up after sign-in: the stand-in camera plugins need no set-up. */
package com.calverex.smart.camera;

public final class CameraBizSdkInitial {
    private CameraBizSdkInitial() {
    }

    public static void init() {
    }
}
