/*
 * Stand-in for the device SDK's one device: its listener, sending data points (a JSON text of
 * data point id to value), asking for one, renaming it, removing it from its home, and letting it go.
 */
package com.calverex.smart.sdk.api;

public interface IThingDevice {
    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void publishDps(String dps, IResultCallback callback);

    /** The same, by the way asked (the stand-in's one way: the cloud). */
    default void publishDps(String dps, com.calverex.smart.sdk.enums.ThingDevicePublishModeEnum mode, IResultCallback callback) {
        publishDps(dps, callback);
    }

    void getDp(String dpId, IResultCallback callback);

    void renameDevice(String name, IResultCallback callback);

    void removeDevice(IResultCallback callback);

    void onDestroy();
}
