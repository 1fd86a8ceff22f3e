/* Stand-in for the camera SDK's camera: it keeps the device's P2P identity; the device itself is a stand-in (StandInCameraP2P). */
package com.calverex.smart.camera.v2;

import com.calverex.smart.camera.api.ThingCameraConstants;
import com.calverex.smart.camera.api.ThingCameraInterface;
import com.calverex.smart.camera.api.ThingCameraListener;

public class ThingCameraImpl implements ThingCameraInterface {
    final String uuid;
    final String token;
    final String authKey;
    final ThingCameraConstants.P2PType p2pType;
    final String localKey;
    final ThingCameraListener listener;

    /**
     * Only stores its arguments; no connection to a device is opened.
     */
    public ThingCameraImpl(String uuid, String token, String authKey, ThingCameraConstants.P2PType p2pType,
                           String localKey, ThingCameraListener listener) {
        this.uuid = uuid;
        this.token = token;
        this.authKey = authKey;
        this.p2pType = p2pType;
        this.localKey = localKey;
        this.listener = listener;
    }

    public ThingCameraImpl(String uuid, ThingCameraConstants.P2PType p2pType, String localKey, ThingCameraListener listener) {
        this(uuid, null, null, p2pType, localKey, listener);
    }

    public ThingCameraImpl(ThingCameraListener listener) {
        this(null, null, null, null, null, listener);
    }
}
