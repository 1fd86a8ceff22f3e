/*
 * Stand-in for the device SDK's settings of a connection to a Matter device found nearby.
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.sdk.api.IThingConnectDeviceCallback;

public class ConnectDeviceBuilder {
    public long spaceId;
    public String setupPayload;
    public long timeout;
    public String gwId;
    public IThingConnectDeviceCallback connectCallback;
}
