/* Part of the device SDK stand-in (com.tuya, not served): the Bluetooth mesh plug-in, the SIG meshes and a mesh's or mesh group's instance. */
package com.tuya.smart.interior.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

public interface ITuyaBlueMeshPlugin {
    ISigMeshManager getSigMeshInstance();

    ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId);

    ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId);

    ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId);

    ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId);
}
