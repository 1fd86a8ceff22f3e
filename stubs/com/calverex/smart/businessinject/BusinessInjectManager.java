/*
 * Stand-in for the device SDK's business cache (BusinessInjectManager): the device core cache
 * hands on to the SDK replacement's loaded homes (devices, groups and products by id; the relation
 * cache: homes, their rooms and devices). A mesh is the loaded devices of its mesh id;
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

import java.util.ArrayList;
import java.util.List;

public final class BusinessInjectManager {
    private static final BusinessInjectManager INSTANCE = new BusinessInjectManager();
    private final DeviceCoreCache deviceCoreCache = new DeviceCoreCache();
    private final RelationCache relationCache = new RelationCache();

    public static BusinessInjectManager getInstance() {
        return INSTANCE;
    }

    public DeviceCoreCache getDeviceCoreCache() {
        return deviceCoreCache;
    }

    /** The homes (spaces, by their gid) and rooms that the SDK replacement has loaded. */
    public RelationCache getRelationCacheByGid() {
        return relationCache;
    }

    public static final class RelationCache {
        public boolean hasSpaceByGid(long gid) {
            return ThingHomeSdk.getDataInstance().getHomeBean(gid) != null;
        }

        public com.calverex.smart.businessinject.api.bean.SubSpaceBean getSubSpaceByDevice(long spaceId, String devId) {
            DeviceBean bean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
            for (com.calverex.smart.home.sdk.bean.RoomBean room : ThingHomeSdk.getDataInstance().getHomeRoomList(spaceId)) {
                if (bean != null && bean.getRoomId() == room.getRoomId()) return subSpace(room);
                for (DeviceBean device : room.getDeviceList()) {
                    if (devId != null && devId.equals(device.getDevId())) return subSpace(room);
                }
            }
            return null;
        }

        public com.calverex.smart.businessinject.api.bean.SubSpaceBean getSubSpaceByGroup(long spaceId, long groupId) {
            for (com.calverex.smart.home.sdk.bean.RoomBean room : ThingHomeSdk.getDataInstance().getHomeRoomList(spaceId)) {
                for (GroupBean group : room.getGroupList()) {
                    if (group.getId() == groupId) return subSpace(room);
                }
            }
            return null;
        }

        private static com.calverex.smart.businessinject.api.bean.SubSpaceBean subSpace(com.calverex.smart.home.sdk.bean.RoomBean room) {
            com.calverex.smart.businessinject.api.bean.SubSpaceBean bean = new com.calverex.smart.businessinject.api.bean.SubSpaceBean();
            bean.id = room.getRoomId();
            bean.name = room.getName();
            return bean;
        }

        /** The home's own devices (not those shared with the user). */
        public List<DeviceBean> getDeviceListByGid(long gid) {
            return devices(gid, false);
        }

        public List<DeviceBean> getShareDeviceList(long gid) {
            return devices(gid, true);
        }

        private static List<DeviceBean> devices(long gid, boolean shared) {
            List<DeviceBean> devices = new ArrayList<>();
            for (DeviceBean device : ThingHomeSdk.getDataInstance().getHomeDeviceList(gid)) {
                if (device.getIsShare() == shared) devices.add(device);
            }
            return devices;
        }
    }

    public static final class DeviceCoreCache {
        public DeviceBean getDeviceBean(String devId) {
            return ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        }

        public GroupBean getGroupBean(long groupId) {
            return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
        }

        public com.calverex.smart.sdk.api.IThingDevice getThingDevice(String devId) {
            return ThingHomeSdk.newDeviceInstance(devId);
        }

        /** A group's loaded devices (none for an unknown group). */
        public List<DeviceBean> getGroupDeviceList(long groupId) {
            GroupBean group = getGroupBean(groupId);
            return group == null ? new ArrayList<>() : new ArrayList<>(group.getDeviceBeans());
        }

        public com.calverex.smart.sdk.api.IThingGroup getThingGroup(long groupId) {
            return () -> getGroupDeviceList(groupId);
        }

        public com.calverex.smart.sdk.bean.ProductBean getProductBean(String productId) {
            return ThingHomeSdk.getDataInstance().getProductBean(productId);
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

        public void stopClient() {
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
