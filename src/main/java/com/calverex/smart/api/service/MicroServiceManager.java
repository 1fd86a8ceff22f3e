/*
 * Finds a MicroService by the interface (or abstract class) name it implements: the module
 * table's "service" row names the implementation, which is made once and then shared.
 */
package com.calverex.smart.api.service;

import com.calverex.smart.api.logger.LogUtil;
import com.calverex.smart.framework.config.ModuleConfig;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final String TAG = "MicroServiceManager";
    private static final MicroServiceManager INSTANCE = new MicroServiceManager();

    private final Map<String, MicroService> services = new HashMap<>();

    public static MicroServiceManager getInstance() {
        return INSTANCE;
    }

    /** The service registered for the interface name, or null when the table names none. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findServiceByInterface(String name) {
        MicroService service = services.get(name);
        if (service == null) {
            String impl = ModuleConfig.getInstance().find(ModuleConfig.SERVICE, name);
            if (impl == null) {
                LogUtil.w(TAG, "no service for " + name);
                return null;
            }
            service = ModuleConfig.newInstance(impl);
            if (service == null) return null;
            service.onCreate();
            services.put(name, service);
        }
        return (T) service;
    }
}
