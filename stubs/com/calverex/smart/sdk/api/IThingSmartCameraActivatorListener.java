/*
 * Stand-in for the device SDK's listener of a camera pairing run: the QR code's text to show, then
 * the paired camera or the error.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingSmartCameraActivatorListener {
    void onQRCodeSuccess(String qrcodeUrl);

    void onError(String errorCode, String errorMsg);

    void onActiveSuccess(DeviceBean deviceBean);
}
