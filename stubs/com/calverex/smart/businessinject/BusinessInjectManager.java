/*
 * Stand-in for the device SDK's business cache (BusinessInjectManager): the device core cache
 * hands on to the SDK replacement's loaded homes (devices and groups by id). A mesh is the loaded devices of its mesh id;
 * data points sent to a node go through the cloud to the node's device, like any device's, and
 * the vendor commands of a Bluetooth mesh need the radio, which this machine has not. A mesh's
 * listener hears which of its nodes the loaded homes show online; the sig mesh client, which would
 * join the mesh over the radio, starts nothing.
 */
package com.calverex.smart.businessinject;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMesh;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();
    private final DeviceCoreCache deviceCoreCache = new DeviceCoreCache();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceCoreCache getDeviceCoreCache() {
        return deviceCoreCache;
    }

    public static final class DeviceCoreCache {
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        public Mesh newSigMeshDeviceInstance(String meshId) {
            return new Mesh(meshId);
        }

        public Mesh newBlueMeshDeviceInstance(String meshId) {
            return new Mesh(meshId);
        }
    }

    public static final class SigMeshClient {
        public void startClient(Mesh mesh) {
        }
    }

    public static final class Mesh implements IThingBlueMesh, IThingBlueMeshDevice {
        private final String meshId;

        Mesh(String meshId) {
            this.meshId = meshId;
        }

        public String getMeshId() {
            return meshId;
        }

        public void registerMeshDevListener(com.calverex.smart.sdk.api.IMeshDevListener listener) {
            java.util.List<String> onlines = new java.util.ArrayList<>();
            java.util.List<String> offlines = new java.util.ArrayList<>();
            for (DeviceBean device : ThingHomeSdk.getDataInstance().getAllDevices()) {
                if (meshId == null || !meshId.equals(device.getMeshId())) continue;
                (Boolean.TRUE.equals(device.getIsOnline()) ? onlines : offlines).add(device.getDevId());
            }
            listener.onStatusChanged(onlines, offlines, null);
        }

        @Override
        public DeviceBean getMeshSubDevBeanByNodeId(String nodeId) {
            for (DeviceBean device : ThingHomeSdk.getDataInstance().getAllDevices()) {
                if (meshId != null && meshId.equals(device.getMeshId()) && nodeId != null && nodeId.equals(device.getNodeId())) return device;
            }
            return null;
        }

        @Override
        public void publishDps(String nodeId, String category, String dps, IResultCallback callback) {
            DeviceBean node = getMeshSubDevBeanByNodeId(nodeId);
            if (node == null) {
                callback.onError("MESH_NODE_NOT_FOUND", "no node " + nodeId + " in mesh " + meshId);
                return;
            }
            ThingHomeSdk.newDeviceInstance(node.getDevId()).publishDps(dps, callback);
        }

        @Override
        public void publishDps(String venderId, String nodeId, DpsParseBean dpsParseBean, IResultCallback callback) {
            callback.onError("NO_RADIO", "no Bluetooth mesh radio");
        }
    }
}
