/*
 * Stand-in for the device SDK's QR-code pairing settings: the device's uuid, the home it joins,
 * the time allowed (seconds) and the listener.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingQRCodeActivatorBuilder {
    public String uuid;
    public long homeId;
    public int timeOut = 100;
    public Context context;
    public IThingSmartActivatorListener listener;

    public ThingQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public ThingQRCodeActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public ThingQRCodeActivatorBuilder setTimeOut(long timeOut) {
        return setTimeOut((int) timeOut);
    }

    public ThingQRCodeActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingQRCodeActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ThingQRCodeActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
