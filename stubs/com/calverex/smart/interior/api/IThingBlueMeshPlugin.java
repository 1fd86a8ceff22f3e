/* Stand-in for the device SDK's Bluetooth mesh plugin, found through PluginManager: a mesh by its id. */
package com.calverex.smart.interior.api;

import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;

public interface IThingBlueMeshPlugin {
    IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId);
}
