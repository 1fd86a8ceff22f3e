/*
 * The params of getMeshDeviceId and getMeshDeviceIdHex: a device of the mesh and a node's id in it.
 */
package com.calverex.smart.plugin.tunimeshmanager.bean;

public class NodeParams {
    public String deviceId;
    public String nodeId;
}
