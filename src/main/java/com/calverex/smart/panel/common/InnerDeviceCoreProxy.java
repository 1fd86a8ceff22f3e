/*
 * A static lookup layer that turns device, group, gateway, product and space identifiers into
 * beans and controller objects for the panel code. Most methods make a single chained call and
 * return its result as is. That call goes to one of three places: the device core cache of the
 * BusinessInjectManager singleton, its gid-keyed relation cache, or a plugin service that
 * PluginManager fetches by interface. Two beans come from MessageBuilder and MixedHelpers instead.
 * The class holds no fields, so the methods share no state and can be called in any order.
 */
package com.calverex.smart.panel.common;

import com.google.android.gms.internal.mlkit_vision_barcode.MixedHelpers;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

import unnamed.MessageBuilder;

class InnerDeviceCoreProxy {

    public InnerDeviceCoreProxy() {}

    /**
     * Delegates to the device core cache keyed by devId. Whether the returned device object is
     * created fresh or reused is decided inside that cache, not here.
     */
    public static IThingDevice newDeviceInstance(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);
    }

    public static DeviceBean getDeviceBean(String devId) {
        return MessageBuilder.getDeviceBean(devId);
    }

    public static List<DeviceBean> getGroupDeviceList(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return MixedHelpers.groupBean(groupId);
    }

    public static IThingGroup newGroupInstance(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(groupId);
    }

    /**
     * The result of PluginManager.service is dereferenced at once, so this method needs the plugin
     * to be registered. getMeshControl and newMeshGroupInstance are the only methods here that
     * check for a missing plugin.
     */
    public static IThingBleManager getBleManager() {
        return PluginManager.service(IThingBlePlugin.class).getThingBleManager();
    }

    public static ProductBean getProductBean(String productId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(productId);
    }

    /**
     * Reads the gid-keyed relation cache, the same one that the sub-space lookups and the gid
     * device-list lookups below read.
     */
    public static boolean hasHomeBean(long gid) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().hasSpaceByGid(gid);
    }

    /**
     * Resolves which sub-space inside spaceId holds the given device. getSubSpaceByGroup does the
     * same for a group id.
     */
    public static SubSpaceBean getSubSpaceByDevice(long spaceId, String devId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(spaceId, devId);
    }

    public static SubSpaceBean getSubSpaceByGroup(long spaceId, long groupId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByGroup(spaceId, groupId);
    }

    /**
     * This method and getSubDeviceBean both read the device plugin's list cache manager.
     * getSubDeviceBean uses devId as the parent whose sub-device list is returned.
     */
    public static DeviceRespBean getDeviceRespBean(String devId) {
        return PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager().getDevRespBean(devId);
    }

    public static List<DeviceBean> getSubDeviceBean(String devId) {
        return PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager().getSubDevList(devId);
    }

    /**
     * Finds a single sub-device by its nodeId under the parent devId. It goes through the device
     * plugin's smart-device instance rather than the list cache.
     */
    public static DeviceBean getSubDeviceBeanByNodeId(String devId, String nodeId) {
        return PluginManager.service(IThingDevicePlugin.class).getThingSmartDeviceInstance().getSubDeviceBeanByNodeId(devId, nodeId);
    }


    public static List<DeviceBean> getDeviceListByGid(long gid) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
    }

    /**
     * Returns the devices shared into this gid, a separate list from the one getDeviceListByGid
     * reads from the same relation cache.
     */
    public static List<DeviceBean> getShareDeviceListByGid(long gid) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getShareDeviceList(gid);
    }

    public static IThingDeviceActivator getActivatorInstance() {
        return PluginManager.service(IThingDeviceActivatorPlugin.class).getActivatorInstance();
    }

    public static IThingMqttChannel getMqttChannelInstance() {
        return PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance();
    }

    public static IThingGateway newGatewayInstance(String gwId) {
        return PluginManager.service(IThingDevicePlugin.class).newGatewayInstance(gwId);
    }

    /**
     * Returns null instead of throwing when the mesh plugin is not available, so callers must
     * null-check the result.
     */
    public static IMeshCommonControl getMeshControl(String devId) {
        IThingBlueMeshPlugin thingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (thingBlueMeshPlugin == null) {
            return null;
        }
        return thingBlueMeshPlugin.getMeshControl(devId);
    }

    /**
     * Requires the mesh plugin to be present, and passes gwId straight to that plugin's mesh
     * device factory.
     */
    public static IThingBlueMeshDevice newBlueMeshDeviceInstance(String gwId) {
        return PluginManager.service(IThingBlueMeshPlugin.class).newBlueMeshDeviceInstance(gwId);
    }

    /**
     * Chooses the group flavour by the flag. For groupId 5, true yields newSigMeshGroupInstance(5)
     * and false yields newBlueMeshGroupInstance(5). Returns null when the mesh plugin is absent.
     */
    public static IThingBlueMeshGroup newMeshGroupInstance(long groupId, boolean isSingleBluetoothMesh) {
        IThingBlueMeshPlugin thingBlueMeshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (thingBlueMeshPlugin == null) {
            return null;
        }
        return isSingleBluetoothMesh ? thingBlueMeshPlugin.newSigMeshGroupInstance(groupId) : thingBlueMeshPlugin.newBlueMeshGroupInstance(groupId);
    }
}
