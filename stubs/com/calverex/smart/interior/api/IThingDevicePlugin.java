/*
 * Stand-in for the device SDK's device plugin, found through PluginManager: the device data.
 */
package com.calverex.smart.interior.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;

public interface IThingDevicePlugin {
    ThingHomeSdk.DataManager getDataInstance();
}
