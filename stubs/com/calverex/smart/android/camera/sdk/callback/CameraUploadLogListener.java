/* Stand-in for the camera SDK's device log upload listener: told whether a device uploaded its log (and the result's details). */
package com.calverex.smart.android.camera.sdk.callback;

import java.util.Map;

public interface CameraUploadLogListener {
    void onCameraUploadLogResult(String deviceId, boolean result, Map<String, Object> map);
}
