/* Stand-in for the vendor speech SDK's JS bridge handle, which a host registers for its own functions (TVSWeb.jsHandles). */
package com.tencent.ai.tvs.web.tms;

import org.json.JSONObject;

public interface JsHandle {
    boolean handle(String funcName, JSONObject funcParam, WebControllerAgent agent);
}
