/*
 * The mini apps' extension APIs as a service: a host module's API module, by its name, answers a
 * mini app's call (asynchronously or at once) and hears when the mini app pauses, resumes or ends.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.smart.api.service.MicroService;

import java.util.Map;

public abstract class AbsMiniAppExtApiService extends MicroService {
    public abstract boolean canIUseExtApi(String moduleName);

    public abstract void invokeExtApi(TUNIContext context, String moduleName, Map<String, Object> params,
                                      IGZLResultCallback<ExtApiResult> callback);

    public abstract ExtApiResult invokeExtApiSync(TUNIContext context, String moduleName, Map<String, Object> params);

    public abstract void onMiniAppDestroy();

    public abstract void onMiniAppPause();

    public abstract void onMiniAppResume();
}
