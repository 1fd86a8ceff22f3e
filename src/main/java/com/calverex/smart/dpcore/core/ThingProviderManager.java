/*
 * Makes DPC providers by the name a template gives them: the module table's "dpcprovider" rows
 * (name, class); a new provider each call, or null for a name the table doesn't hold.
 */
package com.calverex.smart.dpcore.core;

import com.calverex.smart.dpcore.provider.base.AbstractDPCProvider;
import com.calverex.smart.framework.config.ModuleConfig;

public final class ThingProviderManager {
    public static final String KIND = "dpcprovider";
    private static final ThingProviderManager INSTANCE = new ThingProviderManager();

    public static ThingProviderManager getInstance() {
        return INSTANCE;
    }

    public AbstractDPCProvider findProviderByName(String name) {
        String className = ModuleConfig.getInstance().find(KIND, name);
        return className == null ? null : ModuleConfig.newInstance(className);
    }
}
