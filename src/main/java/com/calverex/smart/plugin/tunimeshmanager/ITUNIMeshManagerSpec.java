/*
 * The calls of the TUNI mesh plug-in (module TUNIMeshManager): ask a mesh device for data points,
 * and find a mesh node's device by its node number or its hex node id.
 */
package com.calverex.smart.plugin.tunimeshmanager;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DeviceResult;
import com.calverex.smart.plugin.tunimeshmanager.bean.DpDataParams;
import com.calverex.smart.plugin.tunimeshmanager.bean.NodeParams;

public interface ITUNIMeshManagerSpec {
    void getDpDataByMesh(DpDataParams dpDataParams, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void getMeshDeviceId(NodeParams nodeParams, ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);

    void getMeshDeviceIdHex(NodeParams nodeParams, ITUNIChannelCallback<ThingPluginResult<DeviceResult>> success, ITUNIChannelCallback<ThingPluginResult> fail);
}
