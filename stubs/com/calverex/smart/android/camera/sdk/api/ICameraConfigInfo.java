/* Stand-in for the camera SDK's configuration of one camera (its abilities and raw skill data). */
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraConfigInfo {
    boolean isSupportPickup();

    boolean isSupportVideoSegmentation();

    int getDefaultDefinition();

    String getRawDataJsonStr();
}
