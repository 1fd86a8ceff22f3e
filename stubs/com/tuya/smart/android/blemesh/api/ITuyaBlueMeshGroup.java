/* Part of the device SDK stand-in (com.tuya, not served): one mesh group, which devices join and leave one at a time. */
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaBlueMeshGroup {
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);
}
