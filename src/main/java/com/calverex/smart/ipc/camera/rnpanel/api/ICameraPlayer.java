/*
 * The React Native camera player's implementation, which the player's view manager
 * (rnplugin/trctcameraplayer/TRCTCameraPlayer) hands each view and prop to: it makes the camera
 * view, binds it to the panel device's camera, follows the host's lifecycle and sends the view's
 * changes to JavaScript.
 */
package com.calverex.smart.ipc.camera.rnpanel.api;

import android.view.View;

import com.calverex.smart.ipc.camera.rnpanel.base.BaseTRCTViewManager;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public interface ICameraPlayer<T extends View> extends BaseTRCTViewManager<T>, LifecycleEventListener {
    void onChange(View view, WritableMap event);

    void expandVertical(T view, boolean toolbarFolding);

    void setAction(T view, int action);

    void setCoverImage(T view, ReadableMap cover);

    void setDevId(T view, String devId);

    void setEnableBinocularCameraLinkage(T view, boolean enable);

    void setMaxScaleMultiple(T view, float scale);

    void setPTZControllable(T view, boolean enable);

    void setRotateZ(T view, float degree);

    void setScalable(T view, boolean scalable);

    void setScaleMode(T view, int mode);

    void setScaleMultiple(T view, float scale);

    void setSetAvailableRockerDirections(T view, ReadableMap directions);

    void setShowBinocularCameraTips(T view, boolean show);

    void setShowCover(T view, boolean show);

    void setSmallWindowHide(T view, boolean hidden);

    void setTrackingStatus(T view, boolean tracking);
}
