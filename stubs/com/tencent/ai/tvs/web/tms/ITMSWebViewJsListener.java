/*
 * Stand-in for the vendor speech SDK's TMS web view contract: a JS bridge call by function name.
 * The web view asks handleJsCall, hosts written for the newer form answer onJsCallNativeFunc; each
 * hands on to the other's form.
 */
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface ITMSWebViewJsListener {
    default boolean handleJsCall(String funName, JSONObject params) {
        return onJsCallNativeFunc(funName, params);
    }

    default boolean onJsCallNativeFunc(String funName, JSONObject params) {
        return false;
    }
}
