/* Stand-in for the vendor speech SDK's web module: the JS handles a host registers (none here). */
package com.tencent.ai.tvs.web;

import com.tencent.ai.tvs.web.tms.JsHandle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TVSWeb {
    public static final TVSWeb instance = new TVSWeb();

    public final List<JsHandle> jsHandles = new CopyOnWriteArrayList<>();
}
