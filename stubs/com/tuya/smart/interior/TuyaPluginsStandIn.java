/*
 * Part of the device SDK stand-in (com.tuya, not served): its device, group, user and Bluetooth
 * mesh plug-ins as services of the module table, handing on to TuyaHomeSdk (the meshes of the
 * current home, the family service's).
 */
package com.tuya.smart.interior;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshDevice;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshGroup;
import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.TuyaBlueMesh;
import com.tuya.smart.home.sdk.api.TuyaGroup;
import com.tuya.smart.home.sdk.api.TuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.TuyaSigMesh;
import com.tuya.smart.interior.api.ITuyaBlueMeshPlugin;
import com.tuya.smart.interior.api.ITuyaDevicePlugin;
import com.tuya.smart.interior.api.ITuyaGroupPlugin;
import com.tuya.smart.interior.api.ITuyaUserPlugin;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaUser;
import com.tuya.smart.sdk.api.bluemesh.ISigMeshManager;

public final class TuyaPluginsStandIn {
    private TuyaPluginsStandIn() {
    }

    public static class DevicePlugin extends MicroService implements ITuyaDevicePlugin {
        @Override
        public TuyaHomeDataManager getTuyaSmartDeviceInstance() {
            return TuyaHomeSdk.getDataInstance();
        }

        @Override
        public ITuyaDevice newDeviceInstance(String devId) {
            return TuyaHomeSdk.newDeviceInstance(devId);
        }
    }

    public static class GroupPlugin extends MicroService implements ITuyaGroupPlugin {
        @Override
        public TuyaHomeDataManager getGroupCacheInstance() {
            return TuyaHomeSdk.getDataInstance();
        }

        @Override
        public ITuyaGroup newGroupInstance(long groupId) {
            return TuyaHomeSdk.newGroupInstance(groupId);
        }
    }

    public static class UserPlugin extends MicroService implements ITuyaUserPlugin {
        @Override
        public ITuyaUser getUserInstance() {
            return TuyaHomeSdk.getUserInstance();
        }
    }

    public static class BlueMeshPlugin extends MicroService implements ITuyaBlueMeshPlugin {
        private final TuyaSigMesh sigMesh = new TuyaSigMesh();

        private static long currentHomeId() {
            AbsFamilyService family = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
            return family == null ? 0 : family.getCurrentHomeId();
        }

        @Override
        public ISigMeshManager getSigMeshInstance() {
            return sigMesh;
        }

        @Override
        public ITuyaBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
            return new TuyaBlueMesh(currentHomeId(), meshId);
        }

        @Override
        public ITuyaBlueMeshGroup newBlueMeshGroupInstance(long groupId) {
            return new TuyaGroup(groupId);
        }

        @Override
        public ITuyaBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
            return new TuyaBlueMesh(currentHomeId(), meshId);
        }

        @Override
        public ITuyaBlueMeshGroup newSigMeshGroupInstance(long groupId) {
            return new TuyaGroup(groupId);
        }
    }
}
