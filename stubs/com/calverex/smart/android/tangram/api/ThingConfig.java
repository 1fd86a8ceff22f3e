/*
 * Stand-in for the remote configuration SDK's facade: the values of a configuration path, read from the app's
 * configuration service (TangramApiService); with no service, each value is the caller's default.
 */
package com.calverex.smart.android.tangram.api;

import com.alibaba.fastjson.TypeReference;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.thingtangramapi.TangramApiService;

public final class ThingConfig {
    private ThingConfig() {
    }

    public static ConfigValueGetter path(String path) {
        TangramApiService service = (TangramApiService) MicroServiceManager.getInstance()
                .findServiceByInterface(TangramApiService.class.getName());
        if (service != null) return service.path(path);
        return new ConfigValueGetter() {
            @Override public boolean valueBoolean(String key, boolean defaultValue) { return defaultValue; }
            @Override public int valueInt(String key, int defaultValue) { return defaultValue; }
            @Override public String valueString(String key, String defaultValue) { return defaultValue; }
            @Override public <T> T value(String key, T defaultValue, TypeReference<T> type) { return defaultValue; }
            @Override public <T> T value(String key, T defaultValue, ValueChanged<T> listener) { return defaultValue; }
        };
    }
}
