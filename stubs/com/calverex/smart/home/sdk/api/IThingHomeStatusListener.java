/* Stand-in for the device SDK's listener of a home's devices and groups being added or removed. */
package com.calverex.smart.home.sdk.api;

public interface IThingHomeStatusListener {
    void onDeviceAdded(String devId);

    void onDeviceRemoved(String devId);

    void onGroupAdded(long groupId);

    void onGroupRemoved(long groupId);

    void onMeshAdded(String meshId);
}
