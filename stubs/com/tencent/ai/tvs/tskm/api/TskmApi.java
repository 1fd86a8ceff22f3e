/*
 * Stand-in for the vendor speech SDK's skill-account (TSKM) API: binding an account to a speaker
 * goes to the vendor's speech servers, which this build cannot reach, so each request fails.
 */
package com.tencent.ai.tvs.tskm.api;

import android.content.Context;

import com.tencent.ai.tvs.base.wup.WupManager;
import com.tencent.ai.tvs.core.common.TVSCallback1;
import com.tencent.ai.tvs.core.common.TVSDevice;

public class TskmApi {
    public TskmApi(Context apiContext) {
    }

    public void bindAccount(TVSDevice device, String ns, String cmd, String payload, TVSCallback1 callback) {
        callback.onError(WupManager.ERROR_NO_SERVER);
    }
}
