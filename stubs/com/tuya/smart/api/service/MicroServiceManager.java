/*
 * Stand-in for the business bundles' service registry (com.tuya, not served): finds the service
 * registered for an interface (TuyaWrapper.registerService), else the module table's, or null.
 */
package com.tuya.smart.api.service;

import java.util.HashMap;
import java.util.Map;

public class MicroServiceManager {
    private static final MicroServiceManager instance = new MicroServiceManager();
    private final Map<String, Object> services = new HashMap<>();

    public static MicroServiceManager getInstance() {
        return instance;
    }

    public void registerService(String interfaceName, Object service) {
        services.put(interfaceName, service);
    }

    @SuppressWarnings("unchecked")
    public <T> T findServiceByInterface(String interfaceName) {
        Object service = services.get(interfaceName);
        return service != null ? (T) service
                : com.calverex.smart.api.service.MicroServiceManager.getInstance().findServiceByInterface(interfaceName);
    }
}
