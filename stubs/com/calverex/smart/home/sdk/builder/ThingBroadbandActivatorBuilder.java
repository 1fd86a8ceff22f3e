/*
 * Stand-in for the device SDK's broadband router pairing settings: the router found on the
 * network, the pairing token, the time allowed (seconds) and the listener.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingBroadbandActivatorBuilder {
    public String token;
    public long timeOut = 100;
    public Context context;
    public HgwBean hgwBean;
    public IThingSmartActivatorListener listener;

    public ThingBroadbandActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ThingBroadbandActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingBroadbandActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ThingBroadbandActivatorBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public ThingBroadbandActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
