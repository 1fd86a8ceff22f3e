/*
 * The platform configuration service: each mini app and channel keeps the theme variables it was
 * last given (the host's theme), which an update reads again.
 */
package com.zenlanex.smart.gzlminiapp.core.platformconfig;

import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.AbsPlatformConfigService;
import com.zenlanex.smart.gzlminiapp.open.api.platformconfig.OnPlatformConfigGetListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformConfigServiceImpl extends AbsPlatformConfigService {
    /**
     * Static, so every instance shares it. ConcurrentHashMap refuses null values, and only
     * non-null copies are stored.
     */
    private static final Map<String, Map<String, Object>> CONFIGS = new ConcurrentHashMap<>();

    /**
     * For example, key("app1", "ch2") gives "app1@ch2". A null channel gives "app1@null", so all
     * channel-less calls share one entry.
     */
    private static String key(String miniAppId, String channelId) {
        return miniAppId + "@" + channelId;
    }

    @Override
    public Map<String, Object> getMergeConfigAppThemeMap(String miniAppId, String productId, String channelId) {
        // This is a fresh copy, so callers may change the result without touching the theme's map
        // or CONFIGS. Kept entries override the theme's entries on equal keys.
        Map<String, Object> merged = new HashMap<>(AppThemeUtil.getThemeConfigUtil(miniAppId).getConfigMap());
        Map<String, Object> kept = CONFIGS.get(key(miniAppId, channelId));
        if (kept != null) {
            merged.putAll(kept);
        }
        return merged;
    }

    @Override
    public boolean getAndUpdatePlatformConfig(String miniAppId, String channelId, boolean isContainerUI,
                                              boolean isPanel, String productId, OnPlatformConfigGetListener listener) {
        // Read before the put, so the flag is false on the first call for a pair and true on every
        // later call.
        boolean hasCache = CONFIGS.containsKey(key(miniAppId, channelId));
        AppThemeUtil.initConfig();
        // Replaces the whole previous entry; nothing is merged into it.
        CONFIGS.put(key(miniAppId, channelId), new HashMap<>(AppThemeUtil.getThemeConfigUtil(miniAppId).getConfigMap()));
        if (listener != null) {
            // Called synchronously on the caller's thread, with the same flag that is returned.
            listener.onSuccess(hasCache);
        }
        return hasCache;
    }
}
