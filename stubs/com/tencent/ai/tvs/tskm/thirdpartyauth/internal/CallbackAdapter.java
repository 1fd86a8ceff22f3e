/* Stand-in for the vendor speech SDK's callback adapter: a text answer's success or error handed to a plain result callback. */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSCallback1;

class CallbackAdapter implements TVSCallback1 {
    private final TVSCallback callback;

    CallbackAdapter(TVSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(String result) {
        callback.onSuccess();
    }

    @Override
    public void onError(int errCode) {
        callback.onError(errCode);
    }
}
