/*
 * Static holders for the shared core and Tskm objects. getCore logs and returns the current core,
 * which is null until a caller assigns it.
 */
package com.tencent.ai.tvs.web.dmsdk;

import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.tskm.internal.DefaultTskm;

public final class DmSdkProvider {

    public static ICore core = null;
    public static DefaultTskm tskm = null;

    public static ICore getCore() {
        DMLog.info("DmSdkProvider", "getCore: core = [" + core + "]");
        return core;
    }
}
