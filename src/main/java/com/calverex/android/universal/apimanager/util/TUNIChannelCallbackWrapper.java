/*
 * A call's callback with the call's details: the answer is reported (TUNIReportUtils'
 * function-callback report) and then handed to the container's callback.
 */
package com.calverex.android.universal.apimanager.util;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIReportUtils;

/**
 * Holds one call's module, method and params so that each answer can be reported with them before
 * the container's callback gets it.
 */
public class TUNIChannelCallbackWrapper implements ITUNIChannelCallback<Object> {
    private final TUNIContext context;
    private final String module;
    private final String method;
    private final String params;
    private final ITUNIChannelCallback<?> callback;

    public TUNIChannelCallbackWrapper(TUNIContext context, String module, String method, String params, ITUNIChannelCallback<?> callback) {
        this.context = context;
        this.module = module;
        this.method = method;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void invoke(String result) {
        // Reporting runs first and even when callback is null, so an answer with no one to receive
        // it is still reported; the result text reaches callback unchanged.
        TUNIReportUtils.reportTTTFunctionCallback(context, module, method, params, result);
        if (callback != null) callback.invoke(result);
    }
}
