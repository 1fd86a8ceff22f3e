/*
 * Makes the React Native camera panel's implementations for the view managers that hand on to
 * them. The camera player's implementation is the camera panel's
 * cameraplayer.TRCTCameraPlayer, made on the given context when that panel is in the app; without
 * it (or when it cannot be made) there is none, and the player's view manager makes no view.
 */
package com.calverex.smart.ipc.camera.rnpanel;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.facebook.react.bridge.ReactContext;

public final class TRCTFactory {
    private static final String TAG = "TRCTFactory";
    private static final String CAMERA_PLAYER = "com.calverex.smart.ipc.camera.rnpanel.cameraplayer.TRCTCameraPlayer";

    private TRCTFactory() {
    }

    @SuppressWarnings("unchecked")
    public static ICameraPlayer<ThingCameraView> createCameraPlayer(ReactContext reactContext) {
        try {
            return (ICameraPlayer<ThingCameraView>) Class.forName(CAMERA_PLAYER)
                    .getConstructor(ReactContext.class).newInstance(reactContext);
        } catch (ReflectiveOperationException | LinkageError e) {
            L.e(TAG, "no camera player: " + e);
            return null;
        }
    }
}
