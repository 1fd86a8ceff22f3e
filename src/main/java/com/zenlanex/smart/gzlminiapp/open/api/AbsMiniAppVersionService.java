package com.zenlanex.smart.gzlminiapp.open.api;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

/** The versions of the mini-app container, its base library and its kits. Written from its implementation. */
public abstract class AbsMiniAppVersionService extends MicroService {
    public abstract String getMiniAppContainerVersion();

    public abstract String getMiniAppJSSDKVersion();

    public abstract Map<String, String> getMiniAppKitsVersion();
}
