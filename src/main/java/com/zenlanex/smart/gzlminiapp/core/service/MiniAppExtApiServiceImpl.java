/*
 * Routes mini-app extension API calls to module objects by name. Module classes are looked up in
 * GodzillaExtApiManager's registry. Each instance is created on first use through its no-arg
 * constructor and cached per name, then reused for every later sync or async call. Pause and
 * resume are forwarded only to modules already created. Destroy forwards to them, then empties the
 * cache, so the next call creates new instances.
 */
package com.zenlanex.smart.gzlminiapp.core.service;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;
import com.zenlanex.smart.gzlminiapp.core.extapi.BaseExtApiModule;
import com.zenlanex.smart.gzlminiapp.core.extapi.GodzillaExtApiManager;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @des 小程序扩展api实现类
 * @see AbsMiniAppExtApiService
 */
@ThingService("com.zenlanex.smart.gzlminiapp.core.api.miniapp.AbsMiniAppExtApiService")
public class MiniAppExtApiServiceImpl extends AbsMiniAppExtApiService {

    /**
     * Cache of live module instances keyed by module name; it holds only modules that have
     * actually been invoked.
     */
    private final Map<String, BaseExtApiModule> mapExtApiImps = new ConcurrentHashMap<>();

    /**
     * The registry map is raw, so the value is cast unchecked; returns null when the registry is
     * null or has no entry for the name.
     */
    @SuppressWarnings("unchecked")
    private Class<? extends BaseExtApiModule> getModuleClass(String moduleName) {
        Map extApis = GodzillaExtApiManager.getInstance().getExtApis();
        return extApis != null ? (Class<? extends BaseExtApiModule>) extApis.get(moduleName) : null;
    }

    /**
     * The cache is checked first. On a miss, the registered class is instantiated and stored. If
     * instantiation throws InstantiationException or IllegalAccessException, null is returned and
     * nothing is cached, so the next call tries again.
     */
    private synchronized BaseExtApiModule getModuleImpl(String moduleName) {
        BaseExtApiModule impl = mapExtApiImps.get(moduleName);
        if (impl != null) {
            return impl;
        }

        Class<? extends BaseExtApiModule> c = getModuleClass(moduleName);
        if (c != null) {
            try {
                impl = c.newInstance();
                mapExtApiImps.put(moduleName, impl);
                return impl;
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Checks only the registry and creates nothing, so it can return true for a module whose
     * construction later fails.
     */
    @Override
    public boolean canIUseExtApi(String moduleName) {
        return getModuleClass(moduleName) != null;
    }


    /**
     * When no instance can be obtained, the callback receives a fail result with code
     * "tyMiniAppExtApiModuleNotFound"; with a null callback the caller gets no signal at all.
     */
    @Override
    public void invokeExtApi(TUNIContext context, String moduleName, Map<String, Object> params, IGZLResultCallback<ExtApiResult> callback) {
        BaseExtApiModule impl = getModuleImpl(moduleName);
        if (impl != null) {
            impl.invoke(params, callback);
        } else {
            if (callback != null) {
                callback.callback(ExtApiResult.newFailResult("tyMiniAppExtApiModuleNotFound", null));
            }
        }
    }

    /**
     * Same lookup as the async path, but the "tyMiniAppExtApiModuleNotFound" failure is returned
     * directly instead of being sent through a callback.
     */
    @Override
    public ExtApiResult invokeExtApiSync(TUNIContext context, String moduleName, Map<String, Object> params) {
        BaseExtApiModule impl = getModuleImpl(moduleName);
        if (impl != null) {
            return impl.invokeSync(params);
        } else {
            return ExtApiResult.newFailResult("tyMiniAppExtApiModuleNotFound", null);
        }
    }

    /**
     * Runs the base onDestroy first, then tells each cached module, then clears the cache so no
     * module outlives this mini-app session.
     */
    @Override
    public void onMiniAppDestroy() {
        super.onDestroy();
        for (Map.Entry<String, BaseExtApiModule> entry : mapExtApiImps.entrySet()) {
            if (entry != null) {
                BaseExtApiModule module = entry.getValue();
                if (module != null) {
                    module.onMiniAppDestroy();
                }
            }
        }
        mapExtApiImps.clear();
    }

    /**
     * Modules never invoked are not instantiated here, so they get no pause or resume events.
     */
    @Override
    public void onMiniAppPause() {
        for (Map.Entry<String, BaseExtApiModule> entry : mapExtApiImps.entrySet()) {
            if (entry != null) {
                BaseExtApiModule module = entry.getValue();
                if (module != null) {
                    module.onMiniAppPause();
                }
            }
        }
    }

    @Override
    public void onMiniAppResume() {
        for (Map.Entry<String, BaseExtApiModule> entry : mapExtApiImps.entrySet()) {
            if (entry != null) {
                BaseExtApiModule module = entry.getValue();
                if (module != null) {
                    module.onMiniAppResume();
                }
            }
        }
    }

}
