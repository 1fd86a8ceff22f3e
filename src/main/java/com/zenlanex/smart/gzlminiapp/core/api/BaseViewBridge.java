package com.zenlanex.smart.gzlminiapp.core.api;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppFrameworkInfo;
import com.zenlanex.smart.gzlminiapp.gzllogmanager.bean.GZLLogErrorCode;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

import java.util.HashMap;

/**
 * What a page's render-layer bridge does whatever renders the page (the web view's bridge does the
 * same): its native calls and its answers to the logic layer go to its mini app under its page id,
 * and its script errors are logged for the launch and reported. Written from the self-render page's
 * bridge, which hands these to it.
 */
public abstract class BaseViewBridge implements IWebViewBridge {
    @Override
    public void nativeInvokes(String args, int callbackId) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            miniApp.nativeInvokeHandler(getPageId(), callbackId, args);
        }
    }

    @Override
    public void viewHandlerMethodCallback(int callbackId, String args) {
        MiniApp miniApp = getMiniApp();
        if (miniApp != null) {
            miniApp.viewHandlerCallback(callbackId, args);
        }
    }

    @Override
    public void reportError(String errorType, String message, String stack) {
        GZLLog.e("reportError", errorType + "  message=" + message);
        MiniApp miniApp = getMiniApp();
        String miniAppId = miniApp != null ? miniApp.getMiniAppId() : null;
        String miniAppVersion = miniApp != null ? miniApp.getMiniAppVersion() : null;
        MiniAppFrameworkInfo frameworkInfo = miniApp != null ? miniApp.getFrameworkInfo() : null;
        String jssdkVersion = frameworkInfo != null ? frameworkInfo.getJssdkVersion() : null;
        if (miniApp != null) {
            HashMap<String, Object> errorInfo = new HashMap<>();
            errorInfo.put("miniAppId", miniAppId);
            errorInfo.put("miniAppVersion", miniAppVersion);
            errorInfo.put("frameworkInfo", frameworkInfo);
            errorInfo.put("jssdkVersion", jssdkVersion);
            errorInfo.put("errorType", errorType);
            errorInfo.put("message", message);
            errorInfo.put("stack", stack);
            miniApp.getLogManager().log(GZLLogErrorCode.WEBVIEW_FAIL, "view error", errorInfo);
        }
        GZLWrapper.INSTANCE.reportJSError(miniAppId, miniAppVersion, jssdkVersion, errorType, message, stack);
    }
}
