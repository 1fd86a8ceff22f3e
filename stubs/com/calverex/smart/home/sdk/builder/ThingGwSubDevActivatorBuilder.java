/*
 * Stand-in for the device SDK's sub-device pairing settings: the gateway that adds them, the time
 * allowed (seconds) and the listener; for a sub-device added by its install code ("scan_code"),
 * the codes, kept as the gateway's radio would be handed them.
 */
package com.calverex.smart.home.sdk.builder;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.SubDevInstallBean;

import java.util.List;
import java.util.Map;

public class ThingGwSubDevActivatorBuilder {
    public String devId;
    public long timeOut = 100;
    public IThingSmartActivatorListener listener;
    public Map<String, Object> extensions;
    public String reqType;
    public int type;
    public List<SubDevInstallBean> subInstallCodes;

    public ThingGwSubDevActivatorBuilder setExtensions(Map<String, Object> extensions) {
        this.extensions = extensions;
        return this;
    }

    public ThingGwSubDevActivatorBuilder setReqType(String reqType) {
        this.reqType = reqType;
        return this;
    }

    public ThingGwSubDevActivatorBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public ThingGwSubDevActivatorBuilder setSubInstallCodes(List<SubDevInstallBean> subInstallCodes) {
        this.subInstallCodes = subInstallCodes;
        return this;
    }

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
