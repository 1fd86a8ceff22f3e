/*
 * Stand-in for the vendor speech SDK's WeChat sign-in proxy: the WeChat API object it would make
 * for the host's WeChat app id (none is registered here, so there is none) and the handler of
 * WeChat's answers, which ignores them.
 */
package com.tencent.ai.tvs.core.account;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public final class WxSdkProxy {
    private static final WxSdkProxy INSTANCE = new WxSdkProxy();

    public IWXAPI wxApi;

    public final IWXAPIEventHandler eventHandler = new IWXAPIEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
        }
    };

    public static WxSdkProxy getInstance() {
        return INSTANCE;
    }
}
