/*
 * The registry of the extension API modules: each module's class by its name, put in by the host
 * modules that give one.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GodzillaExtApiManager {
    private static final GodzillaExtApiManager INSTANCE = new GodzillaExtApiManager();

    private final Map<String, Class<? extends BaseExtApiModule>> extApis = new ConcurrentHashMap<>();

    public static GodzillaExtApiManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Class<? extends BaseExtApiModule>> getExtApis() {
        return extApis;
    }
}
