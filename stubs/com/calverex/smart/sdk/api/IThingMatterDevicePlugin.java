/*
 * Stand-in for the device SDK's Matter plugin: it makes a Matter device of several fabrics
 * (MatterFabricDeviceStandIn).
 */
package com.calverex.smart.sdk.api;

public interface IThingMatterDevicePlugin {
    IThingMatterMultipleFabricDevice newMatterMultipleFabricDeviceInstance(String devId);
}
