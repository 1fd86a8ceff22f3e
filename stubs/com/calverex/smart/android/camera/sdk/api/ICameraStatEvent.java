/* Stand-in for the camera SDK's statistics: the modules' events, and a camera log line with its body. */
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.p2p.toolkit.api.IStatEvent;

import java.util.Map;

public interface ICameraStatEvent extends IStatEvent {
    void sendCameraLog(String eventId, Map<String, Object> body);
}
