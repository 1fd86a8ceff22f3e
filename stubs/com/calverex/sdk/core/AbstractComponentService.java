/*
 * Stand-in for the device SDK's component service base and its registry: a component is found by
 * its interface through the module table's "component" rows (the table the SDK's annotation
 * processor would make from @ThingComponentsService), made once, and set up with the application.
 */
package com.calverex.sdk.core;

import android.app.Application;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.framework.config.ModuleConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractComponentService {
    private static final Map<String, AbstractComponentService> MADE = new ConcurrentHashMap<>();

    public abstract void dependencies();

    public abstract void init(Application application);

    /** The component serving the interface, set up on first use; null when the table names none. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T service(Class<T> api) {
        AbstractComponentService made = MADE.get(api.getName());
        if (made == null) {
            String className = ModuleConfig.getInstance().find("component", api.getName());
            if (className == null) return null;
            made = ModuleConfig.newInstance(className);
            made.dependencies();
            made.init(MicroContext.getApplication());
            MADE.put(api.getName(), made);
        }
        return (T) made;
    }
}
