/*
 * Reports three version facts by delegating: the container version from GZLMiniAppVersion, the
 * JSSDK version from the loaded framework manager, and a name-to-version map for the kits.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;

/**
 * @see AbsMiniAppVersionService
 */
@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppVersionService")
public class MiniAppVersionServiceImpl extends AbsMiniAppVersionService {

    @Override
    public String getMiniAppContainerVersion() {
        return GZLMiniAppVersion.getContainerVersion();
    }

    @Override
    public String getMiniAppJSSDKVersion() {
        // The JSSDK version comes from GZLFrameworkManager rather than GZLMiniAppVersion.
        return GZLFrameworkManager.getFrameworkVersion();
    }

    @Override
    public Map<String, String> getMiniAppKitsVersion() {
        return GZLMiniAppVersion.getCBTGroupVersion();
    }
}
