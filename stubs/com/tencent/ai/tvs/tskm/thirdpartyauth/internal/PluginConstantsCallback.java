/*
 * Stand-in for the vendor speech SDK's page handle of the third-party account binding (the owner of
 * ThirdPartyAuthHandler): it wraps a message for the page's callback as {"message": text}.
 */
package com.tencent.ai.tvs.tskm.thirdpartyauth.internal;

import org.json.JSONException;
import org.json.JSONObject;

class PluginConstantsCallback {
    JSONObject wrapMessage(String message) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("message", message);
        } catch (JSONException e) {
            // a String value is always accepted
        }
        return jo;
    }
}
