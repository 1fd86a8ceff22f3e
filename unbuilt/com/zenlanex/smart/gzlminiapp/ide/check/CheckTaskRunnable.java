/*
 * Dispatches run to one of five call sites chosen by mode, passing an int code and four object
 * slots. The slot names suit the check case, but modes 1, 3 and 4 reuse them for Strings and a
 * WebView. The typed constructors fix mode 0 and mode 2. The generic constructor takes the mode
 * and stores its two Strings in ideCallbackId and extra.
 */
package com.zenlanex.smart.gzlminiapp.ide.check;

import android.content.Context;
import android.webkit.WebView;

import androidx.lifecycle.LifecycleOwner;

import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback;
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck;
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResultWrapper;
import com.tencent.ai.tvs.web.TVSWebController;
import com.calverex.smart.device.list.service.DeviceListService;
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService;

import io.flutter.plugins.webviewflutter.WebViewClientProxyApi;

public final class CheckTaskRunnable implements Runnable {
    /**
     * Values 0 to 3 select their own case, and any other value runs the WebViewClientImpl case.
     */
    public final int mode;
    public final int code;
    public final Object target;
    public final Object callback;
    public final Object ideCallbackId;
    public final Object extra;

    /**
     * Suits modes 1, 3 and 4, which cast ideCallbackId and extra back to String. Mode 0 casts
     * those slots to IdeaFrameworkCheck and IGZLResultCallback, so non-null Strings would fail
     * there.
     */
    public CheckTaskRunnable(Object target, Object callback, int code, String first, String second, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.code = code;
        this.ideCallbackId = first;
        this.extra = second;
    }

    @Override
    public final void run() {
        // Each case casts the slots to its own types. A mode that does not match the constructor
        // used fails with ClassCastException when run.
        switch (this.mode) {
            case 0:
                IdeaFrameworkCheck$onCheck$1.onCheck$handleDownloadResult(this.code, (BaseEntranceCheck.CheckBuilder) this.target, (BusinessResultWrapper) this.callback, (IdeaFrameworkCheck) this.ideCallbackId, (IGZLResultCallback) this.extra);
                return;
            case 1:
                ((TVSWebController) this.target).d((String) this.callback, this.code, (String) this.ideCallbackId, (String) this.extra);
                return;
            case 2:
                DeviceListService.runHomeLogic((AbsHomeCommonLogicService) this.target, (Context) this.callback, (LifecycleOwner) this.ideCallbackId, (DeviceListService) this.extra, this.code);
                return;
            case 3:
                WebViewClientProxyApi.WebViewClientCompatImpl.b((WebViewClientProxyApi.WebViewClientCompatImpl) this.target, (WebView) this.callback, this.code, (String) this.ideCallbackId, (String) this.extra);
                return;
            default:
                WebViewClientProxyApi.WebViewClientImpl.w((WebViewClientProxyApi.WebViewClientImpl) this.target, (WebView) this.callback, this.code, (String) this.ideCallbackId, (String) this.extra);
                return;
        }
    }

    /**
     * Fixes mode 0 and stores the check and result callback in the slots that case 0 casts to
     * those types.
     */
    public CheckTaskRunnable(int i, BaseEntranceCheck.CheckBuilder checkBuilder, BusinessResultWrapper wrapper, IdeaFrameworkCheck ideaFrameworkCheck, IGZLResultCallback iGZLResultCallback) {
        this.mode = 0;
        this.code = i;
        this.target = checkBuilder;
        this.callback = wrapper;
        this.ideCallbackId = ideaFrameworkCheck;
        this.extra = iGZLResultCallback;
    }

    /**
     * Fixes mode 2. The int parameter comes last here but still fills code.
     */
    public CheckTaskRunnable(AbsHomeCommonLogicService absHomeCommonLogicService, Context context, LifecycleOwner lifecycleOwner, DeviceListService deviceListService, int i) {
        this.mode = 2;
        this.target = absHomeCommonLogicService;
        this.callback = context;
        this.ideCallbackId = lifecycleOwner;
        this.extra = deviceListService;
        this.code = i;
    }
}
