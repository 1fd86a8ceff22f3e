/*
 * Stand-in for the device SDK's sub-device pairing settings: the gateway that adds them, the time
 * allowed (seconds) and the listener.
 */
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingGwSubDevActivatorBuilder {
    public String devId;
    public long timeOut = 100;
    public IThingSmartActivatorListener listener;

    public ThingGwSubDevActivatorBuilder setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public ThingGwSubDevActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingGwSubDevActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
