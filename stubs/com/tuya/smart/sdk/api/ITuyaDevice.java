/* Stand-in for the device SDK's one device (com.tuya, not served): its listener and its commands. */
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

public interface ITuyaDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void onDestroy();
}
