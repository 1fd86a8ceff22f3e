/*
 * Stand-in for the device SDK's settings of pairing devices already on the network (free pass,
 * gateway router): the devices (devIds), the pairing token, the time allowed (seconds) and the
 * listener.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;

import java.util.List;

public class ThingAutoConfigActivatorBuilder {
    public Context context;
    public List<String> devIds;
    public String token;
    public long timeOut = 100;
    public IThingSmartActivatorListener listener;

    public ThingAutoConfigActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ThingAutoConfigActivatorBuilder setDevIds(List<String> devIds) {
        this.devIds = devIds;
        return this;
    }

    public ThingAutoConfigActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ThingAutoConfigActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ThingAutoConfigActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }
}
