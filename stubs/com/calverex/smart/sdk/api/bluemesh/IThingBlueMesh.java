/*
 * Stand-in for the device SDK's SIG mesh: publishes data points to a node of the mesh.
 */
package com.calverex.smart.sdk.api.bluemesh;

import com.calverex.smart.sdk.api.IResultCallback;

public interface IThingBlueMesh {
    void publishDps(String nodeId, String category, String dps, IResultCallback callback);
}
