/*
 * The camera view manager's spec: the props JavaScript sets on the phone camera's view and the
 * error it hears when the camera cannot be mounted.
 */
package com.calverex.smart.rnplugin.trctcameraviewmanager;

import android.view.View;

import com.facebook.react.bridge.WritableMap;

public interface ITRCTCameraViewManagerSpec<T extends View> {
    void setFlashMode(T view, String flashMode);

    void setPictureSize(T view, String pictureSize);

    void setType(T view, String type);

    void onMountError(View view, WritableMap error);
}
