/*
 * Stand-in for the device SDK's callback of connecting to a Matter device found nearby.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.ConnectResult;
import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum;

public interface IThingConnectDeviceCallback {
    void onFound(boolean isThingMatter, MatterDeviceTypeEnum deviceType);

    void onConnected(ConnectResult connectResult);

    void onError(String errorCode, String errorMsg);
}
