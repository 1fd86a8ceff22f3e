/*
 * Stand-in for the device SDK's Wi-Fi pairing settings: the network handed to the device, the
 * pairing token, the time allowed (seconds), the mode (EZ or access point), extra data for the
 * device and the listener.
 */
package com.calverex.smart.home.sdk.builder;

import android.content.Context;

import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.enums.ActivatorModelEnum;

import java.util.Map;

public class ActivatorBuilder {
    public String ssid;
    public String password;
    public String token;
    public long timeOut = 100;
    public Context context;
    public IThingSmartActivatorListener listener;
    public ActivatorModelEnum activatorModel;
    public Map<String, Object> extendsData;

    public ActivatorBuilder setActivatorModel(ActivatorModelEnum activatorModel) {
        this.activatorModel = activatorModel;
        return this;
    }

    public ActivatorBuilder setExtendsData(Map<String, Object> extendsData) {
        this.extendsData = extendsData;
        return this;
    }

    public ActivatorBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ActivatorBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ActivatorBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ActivatorBuilder setTimeOut(long timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public ActivatorBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ActivatorBuilder setListener(IThingSmartActivatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** The 4G gateway's carrier network (APN): operator, access point, user and password. */
    public String oper;
    public String apn;
    public String username;
    public String securityConfig;

    public ActivatorBuilder setOper(String oper) {
        this.oper = oper;
        return this;
    }

    public ActivatorBuilder setApn(String apn) {
        this.apn = apn;
        return this;
    }

    public ActivatorBuilder setUsername(String username) {
        this.username = username;
        return this;
    }

    public ActivatorBuilder setSecurityConfig(String securityConfig) {
        this.securityConfig = securityConfig;
        return this;
    }
}
