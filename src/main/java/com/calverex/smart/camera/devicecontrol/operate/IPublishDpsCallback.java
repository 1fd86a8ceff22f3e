/*
 * The result of sending a data point to a camera.
 */
package com.calverex.smart.camera.devicecontrol.operate;

public interface IPublishDpsCallback {
    void onPublishDpsSuccess();

    void onPublishDpsFail(String errorCode, String errorMsg);
}
