/*
 * Stand-in for the device SDK's lightning pairing settings.
 */
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.sdk.api.IThingDevActivatorListener;

import java.util.ArrayList;
import java.util.List;

public class ThingLightningDevActivatorBuilder {
    public List<LightningSearchBean> lightningSearchBeanList = new ArrayList<>();
    public long timeOut = 100;
    public String token;
    public IThingDevActivatorListener listener;

    public ThingLightningDevActivatorBuilder setLightningSearchBeanList(List<LightningSearchBean> list) { this.lightningSearchBeanList = list; return this; }
    public ThingLightningDevActivatorBuilder setTimeOut(long timeOut) { this.timeOut = timeOut; return this; }
    public ThingLightningDevActivatorBuilder setToken(String token) { this.token = token; return this; }
    public ThingLightningDevActivatorBuilder setListener(IThingDevActivatorListener listener) { this.listener = listener; return this; }
}
