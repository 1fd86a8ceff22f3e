/*
 * Stand-in for the device SDK's Bluetooth mesh: its sub-devices by node id and the vendor commands
 * published to a node.
 */
package com.calverex.smart.android.blemesh.api;

import com.calverex.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

public interface IThingBlueMeshDevice {
    DeviceBean getMeshSubDevBeanByNodeId(String nodeId);

    void publishDps(String venderId, String nodeId, DpsParseBean dpsParseBean, IResultCallback callback);
}
