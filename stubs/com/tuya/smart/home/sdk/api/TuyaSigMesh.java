/* Part of the device SDK stand-in (com.tuya, not served): the homes' SIG meshes, one for each mesh id that a SIG mesh device names. */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.SigMeshBean;

public class TuyaSigMesh implements com.tuya.smart.sdk.api.bluemesh.ISigMeshManager {
    public SigMeshBean getSigMeshBean(String meshId) {
        if (meshId == null) return null;
        DeviceBean device = TuyaHomeSdk.getDataInstance().getSigMeshDevice(meshId);
        return device == null ? null : new SigMeshBean(meshId);
    }
}
