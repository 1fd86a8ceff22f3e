/*
 * Stand-in for the device SDK's pairing listener of the lightning activator.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingDevActivatorListener {
    void onActiveSuccess(DeviceBean devResp);

    void onError(String errCode, String errMsg);
}
