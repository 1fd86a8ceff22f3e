/*
 * A host module's extension API, registered by its name in GodzillaExtApiManager: it answers a mini
 * app's calls and may follow the mini app's pause, resume and end.
 */
package com.zenlanex.smart.gzlminiapp.core.extapi;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.api.miniapp.ExtApiResult;

import java.util.Map;

public abstract class BaseExtApiModule {
    public abstract void invoke(Map<String, Object> params, IGZLResultCallback<ExtApiResult> callback);

    public abstract ExtApiResult invokeSync(Map<String, Object> params);

    public void onMiniAppPause() {
    }

    public void onMiniAppResume() {
    }

    public void onMiniAppDestroy() {
    }
}
