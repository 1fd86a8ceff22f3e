/*
 * Answers a call that can't run with its error: the failure is reported (TUNIReportUtils) and the
 * error callback gets the error's ThingPluginResult.
 */
package com.calverex.android.universal.apimanager.util;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;
import java.util.Map;

public final class TUNIChannelErrorUtil {
    private TUNIChannelErrorUtil() {
    }

    public static void callback(TUNIContext context, String module, String method, String params, ITUNIChannelCallback<?> error, TUNIPluginError pluginError) {
        Map<String, Object> fail = new HashMap<>();
        fail.put("errorCode", pluginError.getCode());
        fail.put("errorMsg", pluginError.getMsg());
        TUNIReportUtils.reportTTTFunctionCallFail(context, module, method, params, fail);
        TUNIResultUtil.error(error, pluginError);
    }
}
