/*
 * Stand-in for the device SDK's wired gateway pairing settings: the gateway found, the pairing
 * token, the time allowed (seconds) and the listener.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

public class ThingGwActivatorBuilder {
    public String token;
    public int timeOut = 100;
    public Context context;
    public HgwBean hgwBean;
    public IThingSmartActivatorListener listener;

    public ThingGwActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ThingGwActivatorBuilder setTimeOut(long timeOut) {
        return setTimeOut((int) timeOut);
    }

    public ThingGwActivatorBuilder setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingGwActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ThingGwActivatorBuilder setHgwBean(HgwBean hgwBean) {
        this.hgwBean = hgwBean;
        return this;
    }

    public ThingGwActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
