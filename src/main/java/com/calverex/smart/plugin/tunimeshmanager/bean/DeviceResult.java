/*
 * The answer of getMeshDeviceId and getMeshDeviceIdHex: the node's device id.
 */
package com.calverex.smart.plugin.tunimeshmanager.bean;

public class DeviceResult {
    public String deviceId;
}
