/*
 * Connects a widget WebView's JavaScript to native code in both directions. Page scripts call the
 * @JavascriptInterface methods to run native APIs, report script errors and trigger widget
 * lifecycle or event handlers. Native results and events go back by running functions on
 * window.widgetBridge. Each API call looks up the deploy for its app id and widget path in syneRel
 * and runs on that deploy's api channel. Activity-result and permission callbacks are sent to
 * every deploy's channel, and widget invocations are moved to the main thread before the invoke
 * delegate handles them.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.track.GZLWidgetTrackUtils;
import com.zenlanex.smart.gzlminiapp.widget.api.ISyneRelJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.error.GodzillaSyneRelError;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.HashMap;

public class SyneRelJsBridge implements ISyneRelJsBridge, IWidgetActivityEventLifeCycle {
    private final String TAG = "SyneRelJsBridge";

    /**
     * Shared registry used to find deploys, report errors and read app info; callNativeAsync,
     * callNativeSync and onError dereference it without a null check, while the two lifecycle
     * forwarders skip work when it is null.
     */
    private final GodzillaSyneRel syneRel;
    private final SyneRelWebView widgetView;
    private final SyneRelInvokeDelegate widgetInvokeDelegate;

    public SyneRelJsBridge(GodzillaSyneRel syneRel, SyneRelWebView widgetView) {
        this.syneRel = syneRel;
        this.widgetView = widgetView;
        // One delegate per bridge, bound to the same syneRel, receives every lifecycle and event
        // invocation from dispatchByType.
        this.widgetInvokeDelegate = new SyneRelInvokeDelegate(syneRel);
    }

    /**
     * Builds a call such as window.widgetBridge.applySuccessCallback({...}) whose object holds
     * appId, widgetPath, callbackId and args; args is put in as a JSON string value, so the page
     * gets the text rather than a parsed object, and callbackId lets the page match the reply to
     * its request.
     */
    private void callback(final String appId, final String widgetPath, final String callbackName, String args, int callbackId) {
        // When the view is missing or destroyed, the result is dropped and the page's callback
        // never fires.
        if (widgetView == null || widgetView.isDestroyed()) {
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("appId", appId);
        obj.put("widgetPath", widgetPath);
        obj.put("callbackId", callbackId);
        obj.put("args", args);

        final StringBuilder script = new StringBuilder("javascript:")
                .append("window.widgetBridge.")
                .append(callbackName)
                .append("(")
                .append(obj.toJSONString())
                .append(")");
        // Scripts must be evaluated on the UI thread
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                widgetView.evaluateJavascript(script.toString(), null);
            }
        });
    }


    /**
     * Script errors go to syneRel as ERROR_JS with position details in a map, not back to the
     * page.
     */
    private void callbackError(final String appId, final String widgetPath, String message, String source, long lineNo, long colNo, String errorObj) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("source", source);
        resultMap.put("lineNo", lineNo);
        resultMap.put("colNo", colNo);
        resultMap.put("error", errorObj);
        syneRel.callbackError(appId, widgetPath, GodzillaSyneRelError.WidgetErrorType.ERROR_JS, message, resultMap);
    }

    /**
     * Both result paths share callback() and differ only in the page function they name.
     */
    private void callbackFail(final String appId, final String widgetPath, String args, int callbackId) {
        callback(appId, widgetPath, "applyFailCallback", args, callbackId);
    }

    private void callbackSuccess(final String appId, final String widgetPath, String args, int callbackId) {
        callback(appId, widgetPath, "applySuccessCallback", args, callbackId);
    }

    /**
     * The page's callbackId passes through unchanged to whichever result callback runs. If the
     * deploy is missing, the page still gets a fail reply carrying a serialized INTERNAL_ERROR
     * result, so no request is left without an answer.
     */
    @JavascriptInterface
    public void callNativeAsync(final String miniAppId, final String widgetPath, final String apiName, final String apiArgs, String apiOptions, final int callbackId) {
        GodzillaSyneRelDeploy widgetDeploy = syneRel.getWidgetDeploy(miniAppId, widgetPath);
        if (widgetDeploy == null) {
            callbackFail(miniAppId, widgetPath, JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "GodzillaSyneRelDeploy is null.")), callbackId);
            return;
        }
        widgetDeploy.getApiChannel().universalApi(miniAppId, apiName, apiArgs, apiOptions, "0", new IApiResultCallback<String>() {
            @Override
            public void onFail(String errorMsg, String extra) {
                // The channel's result callbacks may run on any thread, and callback() posts the
                // script to the main thread.
                callbackFail(miniAppId, widgetPath, errorMsg, callbackId);
            }

            @Override
            public void onSuccess(String okCode, String extra) {
                callbackSuccess(miniAppId, widgetPath, okCode, callbackId);
            }
        });
    }

    /**
     * Returns the channel's result string directly to the calling script, which waits until
     * universalApiSync returns. A missing deploy returns the same serialized INTERNAL_ERROR result
     * used by the async path.
     */
    @JavascriptInterface
    public String callNativeSync(String miniAppId, String widgetPath, String apiName, String apiArgs, String apiOptions) {
        GodzillaSyneRelDeploy widgetDeploy = syneRel.getWidgetDeploy(miniAppId, widgetPath);
        if (widgetDeploy != null) {
            return widgetDeploy.getApiChannel().universalApiSync(miniAppId, apiName, apiArgs, apiOptions);
        }
        return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR, "GodzillaSyneRelDeploy is null."));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (syneRel != null) {
            // Every deploy gets the same result and nothing is filtered here by request code.
            for (GodzillaSyneRelDeploy widgetDeploy : syneRel.getAllWidgetDeploys()) {
                widgetDeploy.getApiChannel().onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Logs the error, records a tracking event whose widget id comes from all of syneRel's widget
     * app ids, then reports it through callbackError. The map repeats the position fields and adds
     * miniProgramId and pagePath for tracking.
     */
    @JavascriptInterface
    public boolean onError(String miniProgramId, String pagePath, String message, String source, long lineNo, long colNo, String errorObj) {
        GZLLog.e(TAG, "ERROR-> message" + message + "\nsource: " + source + "\nlineNo: " + lineNo + "\ncolNo: " + colNo + "\nerrorObj: " + errorObj);
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("lineNo", lineNo);
        map.put("colNo", colNo);
        map.put("error", errorObj);
        map.put("miniProgramId", miniProgramId);
        map.put("pagePath", pagePath);
        GZLWidgetTrackUtils.executeWidgetJSFail(GZLWidgetTrackUtils.getWidgetId(syneRel.getWidgetAppIds()),
                syneRel.getMiniAppInfo(miniProgramId),
                map);
        callbackError(miniProgramId, pagePath, message, source, lineNo, colNo, errorObj);
        // Always returns false, whatever the error.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (syneRel != null) {
            for (GodzillaSyneRelDeploy widgetDeploy : syneRel.getAllWidgetDeploys()) {
                widgetDeploy.getApiChannel().onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * The view passed in, not necessarily this bridge, becomes the target of the deploy's channel
     * events. A null deploy is ignored.
     */
    public void registerAllWidgetEventCallback(GodzillaSyneRelDeploy widgetDeploy, ISyneRelJsBridge syneRelView) {
        if (widgetDeploy == null) {
            return;
        }
        widgetDeploy.getApiChannel().registerEventChannel(syneRelView);
    }

    @Override
    public void sendEventToWebView(String miniAppId, String widgetPath, String eventName, String args, String taskId) {
        // Like callback(), drops the event when the view is gone.
        if (widgetView == null || widgetView.isDestroyed()) {
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("eventName", eventName);
        obj.put("args", args);
        obj.put("taskId", taskId);
        obj.put("appId", miniAppId);
        obj.put("widgetPath", widgetPath);
        final String jsonString = obj.toJSONString();
        // Runs loadUrl on the caller's thread with no hop to the main thread, unlike callback().
        widgetView.loadUrl("javascript:window.widgetBridge.applyEventCallback(" + jsonString + ")");
    }

    @Override
    public void sendToWebView(String miniAppId, String widgetPath, @Nullable JSONObject args) {
        if (widgetView == null || widgetView.isDestroyed()) {
            return;
        }

        // App id and widget path are inserted as single-quoted literals exactly as given, and null
        // args becomes an empty object, for example eventChannel('a','w',{}).
        final StringBuilder script = new StringBuilder("javascript:")
                .append("window.widgetBridge.")
                .append("eventChannel")
                .append("(")
                .append("'").append(miniAppId).append("'")
                .append(",")
                .append("'").append(widgetPath).append("'")
                .append(",")
                .append((args != null ? args.toJSONString() : "{}"))
                .append(")");
        widgetView.loadUrl(script.toString());
    }

    /**
     * A null deploy is ignored. Otherwise the channel drops whatever view
     * registerAllWidgetEventCallback gave it.
     */
    public void unregisterAllWidgetEventCallback(GodzillaSyneRelDeploy widgetDeploy) {
        if (widgetDeploy == null) {
            return;
        }
        widgetDeploy.getApiChannel().unregisterEventChannel();
    }

    @JavascriptInterface
    public void widgetInvoke(String miniAppId, String widgetPath, String widgetKey, String funcName, String funcArgs) {
        GZLLog.i(TAG, "--widgetInvoke--"
                + "miniAppId: " + miniAppId
                + ", widgetPath: " + widgetPath
                + ", name: " + widgetKey
                + ", type: " + funcName
                + ", params: " + funcArgs);
        // The JavaScript bridge calls this off the main thread, so the handling is posted there
        // and the script returns at once without waiting for it.
        ThreadPoolManager.runOnMainThread(() -> dispatchByType(widgetKey, miniAppId, widgetPath, funcName, funcArgs));
    }

    private void dispatchByType(String name, String appId, String widgetPath, String methodName, String args) {
        // A null widgetKey is ignored like an unknown key, because a switch on a null String
        // throws NullPointerException here on the main thread.
        if (name == null) {
            return;
        }
        // The key is matched exactly: "lifecycle" goes to lifeCycleInvoke and "event" goes to
        // eventInvoke, with funcName passed through as the method name.
        switch (name) {
            case "lifecycle":
                widgetInvokeDelegate.lifeCycleInvoke(appId, widgetPath, methodName, args);
                break;
            case "event":
                widgetInvokeDelegate.eventInvoke(appId, widgetPath, methodName, args);
                break;
            // Other keys are dropped without logging or replying to the page.
            default:
                break;
        }
    }
}
