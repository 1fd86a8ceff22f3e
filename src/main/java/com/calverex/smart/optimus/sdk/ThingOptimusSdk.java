/*
 * Finds the manager of an interface: the class of its "optimus <interface> <class>" row in the
 * module table, made and initialised with the application on the first request, then kept. An
 * interface with no row (or a class that can't be made) has no manager: null.
 */
package com.calverex.smart.optimus.sdk;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.framework.config.ModuleConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingOptimusSdk {
    /** The module table's kind of the optimus rows. */
    public static final String OPTIMUS = "optimus";

    private static final Map<String, Object> MANAGERS = new ConcurrentHashMap<>();

    private ThingOptimusSdk() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getManager(Class<T> api) {
        Object manager = MANAGERS.get(api.getName());
        if (manager == null) {
            String clazz = ModuleConfig.getInstance().find(OPTIMUS, api.getName());
            manager = clazz == null ? null : ModuleConfig.newInstance(clazz);
            if (!api.isInstance(manager)) return null;
            if (manager instanceof AbstractOptimusManager) {
                ((AbstractOptimusManager) manager).init(MicroContext.getApplication());
            }
            MANAGERS.put(api.getName(), manager);
        }
        return (T) manager;
    }
}
