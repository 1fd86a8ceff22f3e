/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the process's registry of engine services (log, HTTP,
 * image, dev tool), each kept under the service type it names and under its own class.
 */
package com.zenlafen.tasm.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LynxServiceCenter {
    private static final LynxServiceCenter INSTANCE = new LynxServiceCenter();
    private final Map<Class<?>, IServiceProvider> services = new ConcurrentHashMap<>();

    private LynxServiceCenter() {
    }

    public static LynxServiceCenter inst() {
        return INSTANCE;
    }

    public void registerService(IServiceProvider service) {
        services.put(service.getServiceClass(), service);
        services.put(service.getClass(), service);
    }

    public void unregisterService(Class<?> type) {
        services.remove(type);
    }

    @SuppressWarnings("unchecked")
    public <T extends IServiceProvider> T getService(Class<T> type) {
        return (T) services.get(type);
    }
}
