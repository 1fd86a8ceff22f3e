/*
 * Part of the device SDK stand-in (com.tuya, not served): the settings of a QR-code pairing run
 * (the scanned device's uuid, the home, the time allowed in seconds and the listener), read by
 * TuyaActivatorManager.newQRCodeDevActivator.
 */
package com.tuya.smart.home.sdk.builder;

import android.content.Context;

import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;

public class TuyaQRCodeActivatorBuilder {
    public String uuid;
    public long homeId;
    public long timeOut = 100;
    public Context context;
    public ITuyaSmartActivatorListener listener;

    public TuyaQRCodeActivatorBuilder setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setHomeId(long homeId) {
        this.homeId = homeId;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public TuyaQRCodeActivatorBuilder setListener(ITuyaSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
