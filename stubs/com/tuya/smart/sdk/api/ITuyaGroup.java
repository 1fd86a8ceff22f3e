/* Stand-in for the device SDK's one group of devices (com.tuya, not served): its listener and its commands. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

public interface ITuyaGroup {
    void registerGroupListener(IGroupListener listener);

    void unRegisterGroupListener();

    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void dismissGroup(IResultCallback callback);

    void updateDeviceList(java.util.List<String> devIds, IResultCallback callback);
}
