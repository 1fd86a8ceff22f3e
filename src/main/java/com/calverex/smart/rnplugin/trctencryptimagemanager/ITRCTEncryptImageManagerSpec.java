/*
 * The encrypted image view manager's spec: the props JavaScript sets and the load events it hears.
 */
package com.calverex.smart.rnplugin.trctencryptimagemanager;

import android.view.View;

import com.facebook.react.bridge.ReadableMap;

public interface ITRCTEncryptImageManagerSpec<T extends View> {
    void setRotation(T view, int rotation);

    void setScaleType(T view, int scaleType);

    void setEncryptPath(T view, String encryptPath);

    void setEncryptKey(T view, String encryptKey);

    void setEncryptPathAndKey(T view, ReadableMap encryptPathAndKey);

    void onEncryptImageLoadFailure(ReadableMap readableMap);

    void onEncryptImageLoadSuccess(ReadableMap readableMap);
}
