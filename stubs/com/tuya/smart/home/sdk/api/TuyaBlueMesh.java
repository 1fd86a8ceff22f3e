/*
 * Part of the device SDK stand-in (com.tuya, not served): a Bluetooth mesh of a home, which makes
 * its groups in the cloud under the local id the app picked (the mesh radio is not rebuilt).
 */
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.bluemesh.IAddGroupCallback;

import java.util.ArrayList;

public class TuyaBlueMesh implements ITuyaBlueMeshDevice {
    private final long homeId;
    private final String meshId;

    public TuyaBlueMesh(long homeId, String meshId) {
        this.homeId = homeId;
        this.meshId = meshId;
    }

    @Override
    public void addGroup(String name, String vendorId, String localId, IAddGroupCallback callback) {
        new TuyaHome(homeId).createGroup(vendorId, name, new ArrayList<>(), meshId, localId, 1, new ITuyaResultCallback<GroupRespBean>() {
            @Override
            public void onSuccess(GroupRespBean result) {
                callback.onSuccess(result.getId());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                callback.onError(errorCode, errorMessage);
            }
        });
    }
}
