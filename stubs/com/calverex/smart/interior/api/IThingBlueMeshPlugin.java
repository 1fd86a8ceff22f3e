/* Stand-in for the device SDK's Bluetooth mesh plugin, found through PluginManager: a mesh by its id. */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;

public interface IThingBlueMeshPlugin {
    IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId);

    /** A device's mesh control needs the radio: none here. */
    default com.calverex.smart.android.blemesh.IMeshCommonControl getMeshControl(String devId) {
        return null;
    }

    /** A mesh group's commands need the radio: none here. */
    default com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return null;
    }

    default com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
        return null;
    }
}
