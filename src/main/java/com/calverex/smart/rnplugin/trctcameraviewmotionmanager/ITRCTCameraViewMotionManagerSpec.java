/*
 * The camera view motion module's spec: a photo of a mounted camera view (by its React tag), and
 * the camera permission, read or asked for.
 */
package com.calverex.smart.rnplugin.trctcameraviewmotionmanager;

import com.facebook.react.bridge.Callback;

public interface ITRCTCameraViewMotionManagerSpec {
    void capturePhoto(int reactTag, Callback completion);

    void getPermissions(Callback callback);

    void requestPermissions(Callback callback);
}
