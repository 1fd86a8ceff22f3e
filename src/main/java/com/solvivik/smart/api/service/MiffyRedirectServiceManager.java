/*
 * Holds one shared registry that maps a class-name string to a service object, reached through a
 * lazily created process-wide instance.
 */
package com.solvivik.smart.api.service;

import java.util.HashMap;
import java.util.Map;

public class MiffyRedirectServiceManager {

    public static volatile MiffyRedirectServiceManager instance;
    public Map<String, Object> services = new HashMap<>();

    public static MiffyRedirectServiceManager getInstance() {
        if (instance == null) {
            synchronized (MiffyRedirectServiceManager.class) {
                if (instance == null) {
                    instance = new MiffyRedirectServiceManager();
                }
            }
        }
        return instance;
    }

    public Object getService(String className) {
        // Returns null when nothing was stored under that exact key.
        return services.get(className);
    }

}
