/*
 * The camera player's spec: the props JavaScript sets on a camera's live view and the changes the
 * view sends back.
 */
package com.calverex.smart.rnplugin.trctcameraplayer;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

/**
 * T is the view type an implementing manager works on. Each setter takes the view and the value of
 * one prop.
 */
public interface ITRCTCameraPlayerSpec<T extends View> {
    /**
     * Unlike the setters, it takes a plain View rather than T, together with an event map the
     * caller has built.
     */
    void onChange(View view, WritableMap event);

    void setAction(T view, int action);

    void setDevId(T view, String devId);

    void setEnableBinocularCameraLinkage(T view, boolean enable);

    void setMaxScaleMultiple(T view, float maxScaleMultiple);

    void setPTZControllable(T view, boolean enable);

    /**
     * The degree arrives as a float and is handed on as is.
     */
    void setRotateZ(T view, float degree);

    void setScalable(T view, boolean scalable);

    void setScaleMode(T view, int scaleMode);

    void setScaleMultiple(T view, float scaleMultiple);

    /**
     * This is the one setter that takes a ReadableMap, passed on unchecked from JavaScript.
     */
    void setSetAvailableRockerDirections(T view, ReadableMap directions);

    void setShowBinocularCameraTips(T view, boolean show);

    void setSmallVideoViewsHidden(T view, boolean hidden);

    void setToolbarFolding(T view, boolean folding);

    void setTrackingStatus(T view, boolean tracking);
}
