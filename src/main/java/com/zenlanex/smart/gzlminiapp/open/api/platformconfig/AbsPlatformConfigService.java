/*
 * The platform configuration of a mini app's pages (the theme variables its pages and logic
 * layer are given, per mini app and channel): read merged, or updated before a launch.
 */
package com.zenlanex.smart.gzlminiapp.open.api.platformconfig;

import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsPlatformConfigService extends MicroService {

    /** The theme variables of the mini app, merged over the host's. */
    public abstract Map<String, Object> getMergeConfigAppThemeMap(String miniAppId, String productId, String channelId);

    /** Updates the kept configuration; answers whether one was kept before the update. */
    public abstract boolean getAndUpdatePlatformConfig(String miniAppId, String channelId, boolean isContainerUI,
                                                       boolean isPanel, String productId, OnPlatformConfigGetListener listener);
}
