/* Stand-in for the vendor speech SDK's TMS web view contract: a JS bridge call by function name. */
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface ITMSWebViewJsListener {
    boolean handleJsCall(String funName, JSONObject params);
}
