/*
 * Finds the implementation of one of the panel's replaceable parts (dialogs, the playback and cloud
 * panels): the micro service a host registers for the abstract class, when it implements the
 * asked interface, else one default implementation, made once and kept until the page that made it removes it.
 */
package com.calverex.smart.ipc.panel.api.base.mircoservice;

import com.calverex.smart.api.MicroContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MicroServiceHelper {
    private static final Map<Class<?>, Object> DEFAULTS = new ConcurrentHashMap<>();

    private final Class<?> serviceClass;
    private Class<?> defaultImpl;

    private MicroServiceHelper(Class<?> serviceClass) {
        this.serviceClass = serviceClass;
    }

    public static MicroServiceHelper create(Class<?> serviceClass) {
        return new MicroServiceHelper(serviceClass);
    }

    public MicroServiceHelper setDefaultServiceImpl(Class<?> defaultImpl) {
        this.defaultImpl = defaultImpl;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        Object service = MicroContext.findServiceByInterface(serviceClass.getName());
        if (type.isInstance(service)) {
            return (T) service;
        }
        if (defaultImpl == null) {
            return null;
        }
        return (T) DEFAULTS.computeIfAbsent(serviceClass, key -> {
            try {
                return defaultImpl.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot make " + defaultImpl.getName(), e);
            }
        });
    }

    /** Drops the default implementation kept for the service, so the next page makes its own. */
    public static void remove(Class<?> serviceClass) {
        DEFAULTS.remove(serviceClass);
    }
}
