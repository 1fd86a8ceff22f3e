/*
 * Stand-in for the device SDK's device plugin, found through PluginManager: the device data, one
 * device and the MQTT channel.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

public interface IThingDevicePlugin {
    ThingHomeSdk.DataManager getDataInstance();

    /** The device data (devices by id), the same data as getDataInstance. */
    default ThingHomeSdk.DataManager getThingDeviceDataInstance() {
        return getDataInstance();
    }

    /** The device list cache (getDev: a device by id), the same data as getDataInstance. */
    default ThingHomeSdk.DataManager getDevListCacheManager() {
        return getDataInstance();
    }

    /** The SDK's device data (getDev: a device by id), the same data as getDataInstance. */
    default ThingHomeSdk.DataManager getThingSmartDeviceInstance() {
        return getDataInstance();
    }

    IThingDevice newDeviceInstance(String devId);

    /** A gateway: its sub-devices are the loaded devices whose parent it is. */
    default com.calverex.smart.sdk.api.IThingGateway newGatewayInstance(String gwId) {
        return () -> getDataInstance().getSubDevList(gwId);
    }

    /** The MQTT channel (the in-memory stand-in's one channel). */
    default com.calverex.smart.android.mqtt.IThingMqttChannel getMqttChannelInstance() {
        return com.calverex.smart.android.mqtt.IThingMqttChannel.INSTANCE;
    }
}
