package com.calverex.stencil.component.webview.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import com.calverex.smart.utils.SmartLog;
import com.calverex.stencil.component.webview.jsbridge.JsBridge;
import com.calverex.stencil.component.webview.service.EventId;
import com.calverex.stencil.component.webview.service.EventService;
import com.calverex.stencil.component.webview.util.AnonymizeUtil;
import com.calverex.stencil.component.webview.util.NativeCallbackUtil;

/**
 * Adds thing apis in WebChrome.
 * 在 WebChrome 中添加 thing api
 *
 * @see WebChromeClient
 */
public class ThingWebChromeClient extends WebChromeClient {

    private static final String TAG = "HybridWebChromeClient";

    protected Context mContext;

    private static final long MAX_QUOTA = 1024 * 1024 * 20;

    //构造方法
    public ThingWebChromeClient() {
    }

    /**
     * When occurred to WebChromeClient's console message, this api will be executed.
     * 当发生 WebChromeClient 的控制台消息时，将执行此 api。
     * Messages of the form "thingNativeCallback/&lt;callbackId&gt;/&lt;value&gt;" are delivered to the
     * registered native callback.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        if (EventService.getInstance().onEvent(EventId.PAGE_onConsoleMessage, consoleMessage).isSuccess) {
            return true;
        }

        String msg = consoleMessage.message();
        if (null != msg && msg.startsWith("thingNativeCallback") && msg.indexOf("/", msg.indexOf("/") + 1) > 0){

            String replyArgs = msg.substring(msg.indexOf("/")+1);
            String callbackId = replyArgs.substring(0,replyArgs.indexOf("/"));
            String value = replyArgs.substring(replyArgs.indexOf("/")+1);

            NativeCallbackUtil.getNativeCallback(callbackId).onReceiveValue(value);
            NativeCallbackUtil.clearNativeCallback(callbackId);

            return true;
        }
        SmartLog.i(TAG, "onConsoleMessage:" + consoleMessage.message() +" at " +consoleMessage.sourceId() + ": "+ consoleMessage.lineNumber());
        return super.onConsoleMessage(consoleMessage);
    }


    /*
    * When occurred to WebChromeClient quota is not enough, this api will be executed.
    * 当发生 WebChromeClient 配额不够时，将执行此 api。
    *
    * @param url the specified URL
    * @param databaseIdentifier the identifier of the database
    * @param currentQuota the current quota for the origin.
    * @param estimatedSize the estimated size of the database
    * @param totalUsedQuota is the sum of all origins' quota
    * @param quotaUpdater The callback to run when a decision to allow or
    * deny quota has been made.
    */
    @Override
    @TargetApi(5)
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {

        if (estimatedSize < MAX_QUOTA) {
            long newQuota = estimatedSize;
            quotaUpdater.updateQuota(newQuota);
        } else {
            //Otherwise leave the quota as is

            quotaUpdater.updateQuota(currentQuota);
        }
    }

    /**
     * Notify the host application that a page wants to access the device's
     * geolocation information.
     *
     * @param origin   The origin of the HTML content which called one of the
     *                 Geolocation methods.
     * @param callback A callback interface used to grant or reject permission
     *                 to use the Geolocation APIs.
     */
    @Override
    @TargetApi(5)
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);


        //Grants the page permission only if the app holds the coarse location permission; the decision is not retained.
        callback.invoke(origin, (ContextCompat.checkSelfPermission(mContext, "android.permission.ACCESS_COARSE_LOCATION") == 0), false);
    }

    /**
     * When occurred to WebChromeClient info, this api will be executed.
     * 当 WebChromeClient 信息发生时，将执行此 api。
     * If the defaultValue is the bridge key, the message is passed to
     * {@link JsBridge#callMethod(ThingWebView, String)} and the prompt is confirmed.
     *
     * @param view         the WebView that initiated the callback.
     * @param url          the url to be prompted.
     * @param message      the message to be displayed.
     * @param defaultValue the default value to be displayed.
     * @param result       the prompt result.
     * @return true if the prompt was handled.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        SmartLog.i(TAG, "onJsPrompt: " + message + "; defaultValue: " + defaultValue + "; url: " + url);
        if (EventService.getInstance().onEvent(EventId.PAGE_onJsPrompt, view, url, new Object[]{message, defaultValue, result}).isSuccess) {
            return true;
        }

        if (null != defaultValue && defaultValue.equals(AnonymizeUtil.tempRevert2y("thing_hybrid:"))) {
            ThingWebView thingWebView = (ThingWebView) view;
            JsBridge.getInstance().callMethod(thingWebView, message);
            result.confirm("");

            return true;
        }

        return false;
    }


    /**
     * Saving parameter mContext into mContext.
     * 将参数 mContext 保存到 mContext 中。
     *
     * @see #mContext
     */
    public ThingWebChromeClient(Context mContext) {
        this.mContext = mContext;
    }
}
