/*
 * Connects a page shown in a TMSWebView with the native app. Page events go to the host's
 * UIEventListener. Page calls that arrive under the name "DDApi" are offered to each registered
 * JsHandle first; if none takes them, built-in handlers cover login, token refresh, account info,
 * audio recording and a companion-app check. Each reply to the page is built as a
 * "javascript:func(...)" string and evaluated on the main thread, and calls made from other
 * threads are reposted through mainHandler. Account and device data reach the page in two forms:
 * as the JSON object from buildAccountInfo, and as cookies that setDMCookies writes on the
 * environment base URL before every loadURL and after each successful login or refresh.
 */
package com.tencent.ai.tvs.web;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.evteria.smart.R;
import com.tencent.ai.tvs.LoginProxy;
import com.tencent.ai.tvs.base.log.DMLog;
import com.tencent.ai.tvs.base.report.ExceptionReport;
import com.tencent.ai.tvs.base.report.NewReportManager;
import com.tencent.ai.tvs.core.account.AuthDelegate;
import com.tencent.ai.tvs.core.account.TVSAccountInfo;
import com.tencent.ai.tvs.core.account.TVSUserInfo;
import com.tencent.ai.tvs.core.account.impl.LoginAccountImpl;
import com.tencent.ai.tvs.core.common.TVSCallback;
import com.tencent.ai.tvs.core.common.TVSDevice;
import com.tencent.ai.tvs.env.ELoginPlatform;
import com.tencent.ai.tvs.env.EnvManager;
import com.tencent.ai.tvs.tskm.TVSThirdPartyAuth;
import com.tencent.ai.tvs.tskm.internal.DefaultTskm;
import com.tencent.ai.tvs.web.audio.AudioRecordManager;
import com.tencent.ai.tvs.web.dmsdk.DmSdkProvider;
import com.tencent.ai.tvs.web.dmsdk.ICore;
import com.tencent.ai.tvs.web.tms.ITMSWebViewJsListener;
import com.tencent.ai.tvs.web.tms.ITMSWebViewListener;
import com.tencent.ai.tvs.web.tms.JsHandle;
import com.tencent.ai.tvs.web.tms.TMSWebView;
import com.tencent.ai.tvs.web.tms.WebControllerAgent;
import com.tencent.ai.tvs.web.util.WebUtil;
import com.tencent.codec.base64.Base64;

import java.util.EnumMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One controller serves one TMSWebView for its whole life. The host fills in uiListener,
 * businessListener and device after construction. Everything marked null-checked below simply
 * skips that step while the field is still unset.
 */
public class TVSWebController {
    /**
     * 是否允许直接加载URL
     */
    public final boolean loadInPlace = true;
    /**
     * Every script is evaluated in this view. Its context also supplies the package name, the
     * string resources and the system services that the handlers below use.
     */
    public final TMSWebView webView;
    /**
     * Read once, when the field is initialised. Each account path checks this field for null
     * before it touches authDelegate. With no core, the login, refresh, unbind and phone calls
     * send an error reply or do nothing.
     */
    public final ICore core = DmSdkProvider.getCore();
    /**
     * Built from core in createAuthDelegate, so it is null whenever core is null.
     */
    public final AuthDelegate authDelegate;
    /**
     * Holds the file chooser request still waiting for an answer. onShowFileChooser answers any
     * earlier one with null before storing the new one, which cancels the older request.
     */
    public ValueCallback<Uri[]> filePathCallback = null;
    /**
     * Taken from a static field of DmSdkProvider. In the code shown, only the "reqCloudDDAuth"
     * handler checks it, and that handler does nothing while it is null.
     */
    public final DefaultTskm tskm;
    /**
     * Passed to every JsHandle, so outside handlers see the current device. Their replies go
     * through execCallbackFunctionV2 and get the same main-thread hop and name check as the
     * built-in replies.
     */
    public final WebControllerAgent agent = new WebControllerAgent() {
        @Override
        public TVSDevice getDevice() {
            return TVSWebController.this.device;
        }

        @Override
        public void sendCallback(int level, String func, String param, String id) {
            DMLog.info("TVSWebController", "sendCallback: func = " + func + ", retCode = " + level + ", param = " + param + ", h5Id = " + id);
            // Note the order change: the handler passes (level, func, param, id), and
            // execCallbackFunctionV2 takes (func, errCode, param, identify).
            TVSWebController.this.execCallbackFunctionV2(func, level, param, id);
        }
    };

    /**
     * Bound to the main looper. The reply methods and resetLoginState repost themselves here when
     * called off the main thread, because each of them calls evaluateJavascript on the web view.
     */
    public final Handler mainHandler;
    /**
     * Shared page id. Only the "reqCloudDDAppState" handler sets it. Both recording replies use
     * this field instead of an id from their own call, so they carry no id ("" appends none) until
     * that handler has run at least once.
     */
    public String h5Id = "";

    public UIEventListener uiListener;
    public BusinessEventListener businessListener;
    public TVSDevice device;
    /**
     * Set to true before the uiListener check, so the permission dialog appears at most once per
     * controller. If no listener is present at the first denial, no dialog will ever follow.
     */
    public boolean audioPermissionPrompted = false; // 是否已经提示过授权Audio

    /**
     * 用户界面事件监听器
     */
    public interface UIEventListener {

        /**
         * The boolean result goes back to the web view's dialog listener, set up in the
         * constructor, as its answer for that page dialog.
         */
        boolean showDialog(String title, String message, String positiveBtnTxt, DialogInterface.OnClickListener positiveBtnListener, String negativeBtnTxt, DialogInterface.OnClickListener negativeBtnListener);

        void onReceiveTitle(String title);

        void onLoadProgress(int percent);

        void onLoadStarted(String url);

        void onLoadFinished(String url);

        void onLoadError();

        /**
         * Its answer goes straight back to the web view. Without a listener, the page listener
         * returns false and the view loads the URL itself.
         */
        boolean shouldOverrideUrlLoading(String url);

        /**
         * Gets the raw "data" string of a "settings" call, unparsed. This is "" when the key is
         * missing, because optString supplies that default.
         */
        void requireUISettings(String data);
    }

    /**
     * 用户业务回调监听器
     */
    public interface BusinessEventListener {
        /**
         * retCode is 0 after a successful login; otherwise it is the errCode from the auth
         * callback.
         */
        void onLoginResult(ELoginPlatform platform, int retCode);

        /**
         * Called with WX or QQOpen after a page-requested refresh or verify. A "tvstokenrefresh"
         * call instead passes a null platform with the fixed code shown in that handler.
         */
        void onTokenRefreshResult(ELoginPlatform platform, int retCode);

        /**
         * Gets the "data" object of a "proxydata" call, but only when that value parses as a JSON
         * object.
         */
        void onReceiveProxyData(JSONObject data);

        /**
         * Gets a chooser intent that wraps ACTION_GET_CONTENT. The chosen files are meant to reach
         * the page through filePathCallback.
         */
        void onPickFile(Intent intent);

        /**
         * Sent after an "unbind" call has logged out through the auth delegate, and on a
         * "finishactivity" call.
         */
        void requireCloseWebView();
    }

    /**
     * 页面管理类型
     */
    public enum EManageType {
        /**
         * 绑定
         */
        BIND_TYPE,
        /**
         * 解绑
         */
        UNBIND_TYPE,
        /**
         * 查询绑定类型
         */
        QUERY_BIND_ACCOUNT_TYPE
    }

    /**
     * The field initialisers (core, agent, webViewListener, jsListener) run before this body in
     * textual order. That is why jsListener is already non-null when it is registered below, even
     * though it is declared later in the class.
     */
    public TVSWebController(TMSWebView tmsWebView) {
        DMLog.info("DmSdkProvider", "getTskm: tskm = [" + DmSdkProvider.tskm + "]");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.tskm = DmSdkProvider.tskm;
        this.webView = tmsWebView;
        // 混合内容使用兼容模式
        this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // From here on, page lifecycle callbacks arrive in webViewListener.
        this.webView.setListener(this.webViewListener);
        // The web view asks with the page's alert and its confirm listener: one confirm button.
        this.webView.setShowDialogListener((title, message, confirmListener) ->
                this.uiListener != null && this.uiListener.showDialog(title, message,
                        tmsWebView.getContext().getString(R.string.dm_btn_confirm), confirmListener, null, null));
        // Registers jsListener under "DDApi" in the view's listener map, so page calls using that
        // name reach onJsCallNativeFunc. Nothing is registered if the map is null.
        if (this.webView.jsListeners != null && !TextUtils.isEmpty("DDApi")) {
            this.webView.jsListeners.put("DDApi", jsListener);
        }
        // Runs last, but core was already set by its field initialiser, so the delegate is taken
        // from the live core.
        this.authDelegate = this.createAuthDelegate();
    }

    /**
     * Tells the page to clear its login state by calling its resetloginState() function.
     * startLogin uses this after certain failures. Off the main thread it reposts itself,
     * comparing thread ids to decide.
     */
    public final void resetLoginState() {
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            this.mainHandler.post(() -> resetLoginState());
            return;
        }

        if (this.webView != null) {
            this.webView.evaluateJavascript("javascript:resetloginState()", new JsEvaluateCallback());
        }
    }

    /**
     * WebView 页面事件回调
     */
    public final ITMSWebViewListener webViewListener = new ITMSWebViewListener() {
        // Always claims the request by returning true. Any request still waiting is answered with
        // null first, so the earlier page input gets an empty result instead of hanging, and then
        // the new callback is stored.
        @Override
        public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, String accept) {
            ValueCallback<Uri[]> callback = TVSWebController.this.filePathCallback;
            if (callback != null) {
                callback.onReceiveValue(null);
            }
            TVSWebController.this.filePathCallback = filePathCallback;

            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            // accept is used directly as the MIME type, for example "application/pdf". An empty
            // string falls back to images only.
            if (!accept.isEmpty()) {
                i.setType(accept);
            } else {
                i.setType("image/*");
            }
            if (TVSWebController.this.businessListener != null) {
                TVSWebController.this.businessListener.onPickFile(Intent.createChooser(i, "File Chooser"));
            }

            return true;
        }

        @Override
        public void onProgressChanged(int percent) {
            if (TVSWebController.this.uiListener != null) {
                TVSWebController.this.uiListener.onLoadProgress(percent);
            }
        }

        // Returning false when no listener is set lets the web view load the URL itself.
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            if (TVSWebController.this.uiListener != null) {
                return TVSWebController.this.uiListener.shouldOverrideUrlLoading(url);
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
            // A null response means no request is intercepted, so every resource loads normally.
            return null;
        }

        // When a user is logged in, runs a bind query on every finished page. It then forces the
        // progress to 100 before reporting the finish, so the host sees a complete bar even if the
        // view reported less.
        @Override
        public void onPageFinished(WebView webView, String url) {
            DMLog.info("TVSWebController", "onPageFinished: webView = [" + webView + "], s = [" + url + "]");
            if (TVSWebController.this.core != null && TVSWebController.this.core.isLoggedIn()) {
                TVSWebController tvsWebController = TVSWebController.this;
                TVSWebController.handleBinding(tvsWebController, EManageType.QUERY_BIND_ACCOUNT_TYPE);
            }

            if (TVSWebController.this.uiListener != null) {
                TVSWebController.this.uiListener.onLoadProgress(100);
                TVSWebController.this.uiListener.onLoadFinished(url);
            }
        }

        @Override
        public void onReceivedTitle(String didReceiveTitle) {
            if (TVSWebController.this.uiListener != null) {
                TVSWebController.this.uiListener.onReceiveTitle(didReceiveTitle);
            }
        }

        // Reports the start and then progress 0, which resets any bar left over from the previous
        // page.
        @Override
        public void onPageStarted(String url) {
            if (TVSWebController.this.uiListener != null) {
                TVSWebController.this.uiListener.onLoadStarted(url);
                TVSWebController.this.uiListener.onLoadProgress(0);
            }
        }

        // HTTP errors and load errors both end up in onLoadError, without details.
        @Override
        public void onReceivedHttpError() {
            if (TVSWebController.this.uiListener != null) {
                TVSWebController.this.uiListener.onLoadError();
            }
        }

        @Override
        public void onReceivedError() {
            if (TVSWebController.this.uiListener != null) {
                TVSWebController.this.uiListener.onLoadError();
            }
        }
    };

    /**
     * 调用 Js 桥接方法，触发回调
     *
     * @param func     方法
     * @param errCode  错误码
     * @param param    回调值
     * @param identify ID
     */
    public final void execCallbackFunctionV2(final String func, final int errCode, final String param, final String identify) {
        // Reposts the same arguments to the main looper and returns; the real work then runs on
        // the main thread.
        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            this.mainHandler.post(
                () -> execCallbackFunctionV2(func, errCode, param, identify)
            );
            return;
        }

        // Only the first 1000 characters go to the log. The full param is still sent to the page.
        String logParam = param != null && param.length() > 1000 ? param.substring(0, 1000) : param;
        DMLog.info("TVSWebController", "execCallbackFunctionV2 funcName = [" + func + "], retCode = " + errCode + "], funcParam = [" + logParam + "], h5Id = [" + identify + "]");
        // Names that are not dotted identifiers are dropped with only an error log, so the page
        // never gets a reply. An empty callback, such as a missing "callback" key read with
        // optString, falls here.
        if (!isCallbackName(func)) {
            DMLog.error("TVSWebController", "execCallbackFunctionV2: invalid funcName = [" + func + "]");
            return;
        }
        // param is inserted as raw script text, so it must already be a JavaScript expression such
        // as JSON. Example: func "cb", errCode 0, param {"a":1} gives javascript:cb(0, {"a":1}).
        String script = "javascript:" +
                func +
                "(" +
                errCode +
                ", " +
                param +
                ")";
        // Removes the final ")" and adds the id as a quoted string argument. Example: id "h5"
        // turns the script into javascript:cb(0, {"a":1}, "h5"). A null or empty id adds nothing.
        if (identify != null && !"".equals(identify)) {
            script = "" +
                    script.substring(0, script.length() - 1) +
                    ", " +
                    JSONObject.quote(identify) +
                    ")";
        }
        DMLog.debug("TVSWebController", "execCallbackFunctionV2: script = [" + script + "]");
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, new JsEvaluateCallback());
        }
    }

    /**
     * Same flow as execCallbackFunctionV2, without the leading code argument. Callers pass either
     * JSON text or an already quoted literal. Example: func "cb", param "\"success\"", id "x1"
     * gives javascript:cb("success", "x1").
     */
    public final void execCallbackFunction(final String func, final String param, final String identify) {
        String logParam;

        if (Thread.currentThread().getId() != Looper.getMainLooper().getThread().getId()) {
            this.mainHandler.post(
                () -> execCallbackFunction(func, param, identify)
            );
            return;
        }

        logParam = param != null && param.length() > 1000 ? param.substring(0, 1000) : param;
        DMLog.info("TVSWebController", "execCallbackFunction funcName = [" + func + "], funcParam = [" + logParam + "], h5Id = [" + identify + "]");
        if (!isCallbackName(func)) {
            DMLog.error("TVSWebController", "execCallbackFunction: invalid funcName = [" + func + "]");
            return;
        }
        String script = "javascript:" +
                func +
                "(" +
                param +
                ")";
        if (identify != null && !"".equals(identify)) {
            script = "" +
                    script.substring(0, script.length() - 1) +
                    ", " +
                    JSONObject.quote(identify) +
                    ")";
        }
        DMLog.debug("TVSWebController", "execCallbackFunction: script = [" + script + "]");
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, new JsEvaluateCallback());
        }
    }

    /**
     * Builds the account and device JSON that the page gets from "getAccountInfo" and after a
     * login. Account keys are added only when core exists. fromModelType is "0" for WX and "1" for
     * QQOpen. Any other platform gets no openid, token, appid or qbid, yet avatarUrl and nickname
     * are still added.
     */
    public static JSONObject buildAccountInfo(TVSWebController controller) {
        AuthDelegate authDelegate = controller.authDelegate;
        View view = controller.webView;
        DMLog.info("TVSWebController", "getAccountInfo");
        JSONObject jsonObject = new JSONObject();
        try {
            if (controller.core != null) {
                TVSAccountInfo accountInfo = authDelegate.getAccountInfo();
                DMLog.info("TVSWebController", "getAccount: accountInfo = [" + accountInfo + "]");
                TVSUserInfo userInfo = authDelegate.getUserInfo();
                DMLog.info("TVSWebController", "getAccount: userInfo = [" + userInfo + "]");

                if (ELoginPlatform.WX == accountInfo.getPlatform()) {
                    jsonObject.put("fromModelType", String.valueOf(0));
                    jsonObject.put("openid", accountInfo.getOpenID());
                    jsonObject.put("accesstoken", accountInfo.getAccessToken());
                    jsonObject.put("appid", accountInfo.getAppId());
                    jsonObject.put("qbid", accountInfo.getTvsID());
                } else if (ELoginPlatform.QQOpen == accountInfo.getPlatform()) {
                    jsonObject.put("fromModelType", String.valueOf(1));
                    jsonObject.put("openid", accountInfo.getOpenID());
                    jsonObject.put("accesstoken", accountInfo.getAccessToken());
                    jsonObject.put("appid", accountInfo.getAppId());
                    jsonObject.put("qbid", accountInfo.getTvsID());
                }
                jsonObject.put("avatarUrl", userInfo.avatarUrl);
                jsonObject.put("nickname", userInfo.nickname);
            }
            // Each device key falls back to "" when no device is set, so the page always receives
            // the productid, devid, devguid, devoem and devtype keys.
            DMLog.info("TVSWebController", "getAccount: mDevice = [" + controller.device + "]");
            TVSDevice device = controller.device;
            String productIDValue = device != null ? device.productID : "";
            jsonObject.put("productid", productIDValue);
            String dsnValue = device != null ? device.dsn : "";
            jsonObject.put("devid", dsnValue);
            String guidValue = device != null ? device.guid : "";
            jsonObject.put("devguid", guidValue);
            String deviceOEMValue = device != null ? device.deviceOEM : "";
            jsonObject.put("devoem", deviceOEMValue);
            String deviceTypeValue = device != null ? device.deviceType : "";
            jsonObject.put("devtype", deviceTypeValue);
            jsonObject.put("tvstoken", null);
            jsonObject.put("appextradata", null);
            String from;
            // "dingdang" for the three listed package names and "dm" for any other app.
            // setDMCookies uses the same rule for its from cookie.
            if ("com.tencent.dingdang.speakermgr".equals(view.getContext().getPackageName()) || "com.tencent.ai.dobbydemo".equals(view.getContext().getPackageName()) || "com.tencent.ai.dobby".equals(view.getContext().getPackageName())) {
                from = "dingdang";
            } else {
                from = "dm";
            }
            jsonObject.put("from", from);
            jsonObject.put("dmversioninfo", WebUtil.getDmVersionInfo());
            jsonObject.put("packageName", view.getContext().getPackageName());
            jsonObject.put("appversion", WebUtil.getAppVersion(view.getContext()));
            // Example: BRAND "Pixel" and MODEL "7" give phonemodel "Pixel 7".
            String brand = Build.BRAND + " " + Build.MODEL;
            jsonObject.put("phonemodel", brand);
            jsonObject.put("sysversion", Build.VERSION.RELEASE);
            jsonObject.put("platform", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns false only for an unrecognised name and true for every name handled here, whether or
     * not the action could run. Registered JsHandles are tried first, in list order, and the first
     * one returning true ends the call.
     */
    public final ITMSWebViewJsListener jsListener = new ITMSWebViewJsListener() {
        @Override
        public boolean onJsCallNativeFunc(String funcName, JSONObject funcParam) {
            DMLog.info("TVSWebController", "onJsCallNativeFunc: funcName = [" + funcName + "], funcParam = [" + funcParam + "]");
            for (JsHandle jsHandle : TVSWeb.instance.jsHandles) {
                if (jsHandle.handle(funcName, funcParam, TVSWebController.this.agent)) {
                    return true;
                }
            }
            // The "callback" and "id" values are read with optString, so a missing key becomes "".
            // An empty callback then fails the name check and no reply is sent.
            if ("wxlogin".equals(funcName)) {
                TVSWebController.startLogin(TVSWebController.this, ELoginPlatform.WX, funcParam.optString("callback"), funcParam.optString("id"));
                return true;
            }
            if ("wxrefresh".equals(funcName)) {
                // On success the cookies are rewritten before the page is told "success", so
                // requests the page makes after the reply carry the refreshed account values. No
                // callback is passed to the delegate if core is null.
                final String jsCallback = funcParam.optString("callback");
                final String h5Id = funcParam.optString("id");
                TVSWebController tvsWebController = TVSWebController.this;
                DMLog.info("TVSWebController", "requestWxTokenVerify: jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
                // With no core, the page is answered with "error" at once, and businessListener is
                // not notified.
                if (tvsWebController.core == null) {
                    tvsWebController.execCallbackFunction(jsCallback, "\"error\"", h5Id);
                    return true;
                }
                TVSCallback refreshCallback = new TVSCallback() {
                    @Override
                    public void onSuccess() {
                        TVSWebController.this.setDMCookies(TVSWebController.this.device);
                        TVSWebController.this.execCallbackFunction(jsCallback, "\"success\"", h5Id);
                        if (TVSWebController.this.businessListener != null) {
                            TVSWebController.this.businessListener.onTokenRefreshResult(ELoginPlatform.WX, 0);
                        }
                    }

                    @Override
                    public void onError(int errCode) {
                        TVSWebController.this.execCallbackFunction(jsCallback, "\"error\"", h5Id);
                        if (TVSWebController.this.businessListener != null) {
                            TVSWebController.this.businessListener.onTokenRefreshResult(ELoginPlatform.WX, errCode);
                        }
                    }
                };
                tvsWebController.authDelegate.tvsWXTokenRefresh(refreshCallback);
                return true;
            }
            if ("qqlogin".equals(funcName)) {
                TVSWebController.startLogin(TVSWebController.this, ELoginPlatform.QQOpen, funcParam.optString("callback"), funcParam.optString("id"));
                return true;
            }
            // Same flow as "wxrefresh", but it asks the delegate for QQ token verification and
            // reports QQOpen to the listener.
            if ("qqverify".equals(funcName)) {
                final String jsCallback = funcParam.optString("callback");
                final String h5Id = funcParam.optString("id");
                TVSWebController tvsWebController2 = TVSWebController.this;
                DMLog.info("TVSWebController", "requestQQTokenVerify: jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
                if (tvsWebController2.core == null) {
                    tvsWebController2.execCallbackFunction(jsCallback, "\"error\"", h5Id);
                    return true;
                }

                TVSCallback verifyCallback = new TVSCallback() {
                    @Override
                    public void onSuccess() {
                        TVSWebController.this.setDMCookies(TVSWebController.this.device);
                        TVSWebController.this.execCallbackFunction(jsCallback, "\"success\"", h5Id);
                        if (TVSWebController.this.businessListener != null) {
                            TVSWebController.this.businessListener.onTokenRefreshResult(ELoginPlatform.QQOpen, 0);
                        }
                    }

                    @Override
                    public void onError(int errCode) {
                        TVSWebController.this.execCallbackFunction(jsCallback, "\"error\"", h5Id);
                        if (TVSWebController.this.businessListener != null) {
                            TVSWebController.this.businessListener.onTokenRefreshResult(ELoginPlatform.QQOpen, errCode);
                        }
                    }
                };
                tvsWebController2.authDelegate.tvsQQTokenVerify(verifyCallback);
                return true;
            }
            // Logs out and asks the host to close only when a core exists. The binding step runs
            // in both cases.
            if ("unbind".equals(funcName)) {
                if (TVSWebController.this.core != null) {
                    TVSWebController.this.authDelegate.tvsLogout();
                    if (TVSWebController.this.businessListener != null) {
                        TVSWebController.this.businessListener.requireCloseWebView();
                    }
                }
                TVSWebController.handleBinding(TVSWebController.this, EManageType.UNBIND_TYPE);
                return true;
            }
            // The reply JSON is rebuilt on each call, so it reflects the current account and
            // device.
            if ("getAccountInfo".equals(funcName)) {
                TVSWebController.this.execCallbackFunction(funcParam.optString("callback"), TVSWebController.buildAccountInfo(TVSWebController.this).toString(), funcParam.optString("id"));
                return true;
            }
            // The "data" string is passed on unvalidated. The call counts as handled even when no
            // core is set.
            if ("setPhone".equals(funcName)) {
                if (TVSWebController.this.core != null) {
                    String data = funcParam.optString("data");
                    TVSWebController.this.authDelegate.tvsSetPhoneNumber(data);
                    return true;
                }
                return true;
            }
            if ("setHomeLoc".equals(funcName) || "setCompanyLoc".equals(funcName)) {
                return true;
            }
            // "data" must be a JSON object. A missing or non-object value is logged and reported
            // with code 20003, and the call still counts as handled.
            if ("proxydata".equals(funcName)) {
                if (TVSWebController.this.businessListener != null) {
                    try {
                        TVSWebController.this.businessListener.onReceiveProxyData(funcParam.getJSONObject("data"));
                        return true;
                    } catch (JSONException e) {
                        DMLog.error("TVSWebController", "jsHandleProxyData: Fail to parse proxy data: " + funcParam);
                        NewReportManager.getInstance().send(new ExceptionReport(20003, "fail to parse proxy data " + funcParam));
                        return true;
                    }
                }
                return true;
            }
            if ("finishactivity".equals(funcName)) {
                if (TVSWebController.this.businessListener != null) {
                    TVSWebController.this.businessListener.requireCloseWebView();
                    return true;
                }
                return true;
            }
            // Reply codes: 0 when recording started, -2 when the recorder refused to start, -1
            // when RECORD_AUDIO is not granted to this process. The reply is
            // {"code":n,"msg":"..."} and carries the shared h5Id, not this call's id.
            if ("startRecordAudio".equals(funcName)) {
                try {
                    String jsCallback = funcParam.optString("callback");
                    int retCode = -1;
                    String message;
                    Context context = TVSWebController.this.webView.getContext();
                    // checkPermission returns 0, which is PackageManager.PERMISSION_GRANTED, when
                    // the permission is held.
                    int result = context.checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid());
                    if (result == 0) { // grant
                        if (AudioRecordManager.getInstance().startRecord()) {
                            retCode = 0;
                            message = "ok"; // record successful
                        } else {
                            retCode = -2;
                            message = "inter error";// record failed
                        }
                    } else {
                        message = "no record audio permission";
                        if (!TVSWebController.this.audioPermissionPrompted) {
                            TVSWebController.this.audioPermissionPrompted = true;
                            if (TVSWebController.this.uiListener != null) {
                                String titleText = context.getString(R.string.dm_recordpermission_title);
                                String messageText = context.getString(R.string.dm_recordpermission_content);
                                String confirmText = context.getString(R.string.dm_btn_confirm);
                                TVSWebController.this.uiListener.showDialog(titleText, messageText, confirmText, null, null, null);
                            }
                        }
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("code", retCode);
                    jsonObject.put("msg", message);
                    TVSWebController.this.execCallbackFunction(jsCallback, jsonObject.toString(), TVSWebController.this.h5Id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DMLog.error("TVSWebController", "jsStartRecordAudio: Fail to parse json: " + funcParam);
                }
            } else if ("stopRecordAudio".equals(funcName)) {
                try {
                    String jsCallback = funcParam.optString("callback");
                    String message;
                    Context context = TVSWebController.this.webView.getContext();
                    int result = context.checkPermission("android.permission.RECORD_AUDIO", Process.myPid(), Process.myUid());
                    if (result == 0) {// grant
                        byte[] audioData = AudioRecordManager.getInstance().stopRecord();
                        if (audioData != null) {
                            message = new String(Base64.encode(audioData));
                        } else {
                            message = "";
                        }
                    } else {
                        message = "";
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("audioData", message);
                    TVSWebController.this.execCallbackFunction(jsCallback, jsonObject.toString(), TVSWebController.this.h5Id);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DMLog.error("TVSWebController", "jsStopRecordAudio: Fail to parse json: " + funcParam);
                }
            } else if ("settings".equals(funcName)) {
                TVSWebController.this.jsWebpageSettings(funcParam);
            } else if ("tvstokenrefresh".equals(funcName)) {
                if (TVSWebController.this.businessListener != null) {
                    TVSWebController.this.businessListener.onTokenRefreshResult(null, -233000);
                    return true;
                }
            } else if ("reqCloudDDAuth".equals(funcName)) {
                if (TVSWebController.this.tskm != null) {
                    TVSDevice tvsDevice = TVSWebController.this.device;
                    String actFullName = TVSWebController.this.getRunningActivityName();
                    Context context = LoginProxy.getInstance().context;
                    // loads TVSThirdPartyAuth
                    EnumMap<?, ?> platformMap = TVSThirdPartyAuth.platformMap;
                    DMLog.info("TVSThirdPartyAuth", "requestCloudDDAuth: context = [" + context + "], tvsDevice = [" + tvsDevice + "], actFullName = [" + actFullName + "], ddAuthRedirectUrl = [null]");
                    if (LoginProxy.getInstance().loginAccount.platform == null) {
                        DMLog.info("TVSThirdPartyAuth", "requestCloudDDAuth: not login");
                        NewReportManager.getInstance().send(new ExceptionReport(20002, "not login"));
                    } else if (tvsDevice != null && !TextUtils.isEmpty(tvsDevice.productID) && tvsDevice.productID.contains(":") && !TextUtils.isEmpty(tvsDevice.dsn) && !TextUtils.isEmpty(tvsDevice.guid)) {
                        String productID = tvsDevice.productID;
                        String dsn = tvsDevice.dsn;
                        String guid = tvsDevice.guid;
                        LoginAccountImpl account = LoginProxy.getInstance().loginAccount;
                        String acct = null;
                        String devInfo = null;
                        try {
                            JSONObject acctObject = new JSONObject();
                            ELoginPlatform platform = account.platform;
                            acctObject.put("accttype", platform != null ? platform.ordinal() : -1);
                            acctObject.put("acctappid", account.getAppId(account.platform));
                            acctObject.put("acctopenid", account.openId);
                            acctObject.put("accttoken", account.accessToken);
                            acct = acctObject.toString();
                            JSONObject devObject = new JSONObject();
                            devObject.put("devproductid", productID);
                            devObject.put("devdsn", dsn);
                            devObject.put("devguid", guid);
                            devInfo = devObject.toString();
                        } catch (JSONException e) {
                            // missing parts are sent as empty values
                        }
                        // A null acct or devinfo, left by a JSON failure, is sent as an empty
                        // parameter.
                        Uri uri = Uri.parse("dingdang://auth_clouddingdang").buildUpon()
                                .appendQueryParameter("acct", acct == null ? "" : acct)
                                .appendQueryParameter("devinfo", devInfo != null ? devInfo : "")
                                .appendQueryParameter("thirdpackagename", context.getPackageName())
                                .appendQueryParameter("thirdactfullname", actFullName)
                                .appendQueryParameter("ddAuthRedirectUrl", null).build();
                        // clearQuery strips the account token and device ids from the logged URI,
                        // leaving only scheme and host.
                        DMLog.debug("TVSThirdPartyAuth", "requestCloudDDAuth: uriData = [" + uri.buildUpon().clearQuery().build() + "]");
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(uri);
                            // Needed because the context comes from LoginProxy and may not be an
                            // Activity. Android requires FLAG_ACTIVITY_NEW_TASK to start an
                            // activity from a non-Activity context.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            DMLog.error("TVSThirdPartyAuth", "requestCloudDDAuth: Start download URL instead");
                            e.printStackTrace();
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.tencent.ai.dobby"));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        DMLog.info("TVSThirdPartyAuth", "requestCloudDDAuth: invalid device: " + tvsDevice);
                        NewReportManager.getInstance().send(new ExceptionReport(20002, "invalid device " + tvsDevice));
                    }
                }
            } else if ("reqCloudDDAppState".equals(funcName)) {
                try {
                    String jsCallback = funcParam.optString("callback");
                    TVSWebController.this.h5Id = funcParam.optString("id");
                    boolean cloudDDInstalled = isCloudDDInstalled();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cloudappstate", cloudDDInstalled);
                    TVSWebController.this.execCallbackFunctionV2(jsCallback, 0, jsonObject.toString(), TVSWebController.this.h5Id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // 未识别的方法
                return false;
            }
            return true;
        }

        // Looks the companion package up through the application context. Any exception, including
        // NameNotFoundException when the package is absent, gives false.
        public final boolean isCloudDDInstalled() {
            PackageInfo packageInfo;
            try {
                packageInfo = TVSWebController.this.webView.getContext().getApplicationContext().getPackageManager().getPackageInfo("com.tencent.ai.dobby", 64);
                DMLog.info("TVSWebController", "isCloudDDInstalled: packageInfo is null ? [" + (packageInfo == null) + "]");
            } catch (Exception e) {
                DMLog.error("TVSWebController", com.google.android.gms.internal.mlkit_vision_barcode.MixedHelpers.errorLineStart(e, "isCloudDDInstalled: Failed to get CloudDingDang package info: ").append(e.getMessage()).toString());
                return false;
            }
            return packageInfo != null;
        }
    };

    /**
     * Does nothing when core is null, or when the platform is neither WX nor QQOpen. On success
     * the cookies are written before the page gets the account JSON. The listener is notified, and
     * binding queried, only when businessListener is set.
     */
    public static void startLogin(final TVSWebController controller, final ELoginPlatform platform, final String jsCallback, final String h5Id) {
        DMLog.info("TVSWebController", "requestLogin: platform = [" + platform + "], jsCallback = [" + jsCallback + "], h5Id = [" + h5Id + "]");
        if (controller.core != null) {
            TVSCallback loginCallback = new TVSCallback() {
                @Override
                public void onSuccess() {
                    controller.setDMCookies(controller.device);
                    if (ELoginPlatform.WX == platform) {
                        Toast.makeText(controller.webView.getContext(), R.string.dm_login_success, Toast.LENGTH_SHORT).show();
                        controller.execCallbackFunction(jsCallback, TVSWebController.buildAccountInfo(controller).toString(), h5Id);
                        if (controller.businessListener != null) {
                            controller.businessListener.onLoginResult(platform, 0);
                            TVSWebController.handleBinding(controller, EManageType.QUERY_BIND_ACCOUNT_TYPE);
                        }
                    } else if (ELoginPlatform.QQOpen == platform) {
                        controller.execCallbackFunction(jsCallback, TVSWebController.buildAccountInfo(controller).toString(), h5Id);
                        Toast.makeText(controller.webView.getContext(), R.string.dm_login_success, Toast.LENGTH_SHORT).show();
                        if (controller.businessListener != null) {
                            controller.businessListener.onLoginResult(platform, 0);
                            TVSWebController.handleBinding(controller, EManageType.QUERY_BIND_ACCOUNT_TYPE);
                        }
                    }
                }

                @Override
                public void onError(int errCode) {
                    // This error code only clears the page login state: no toast, no listener call
                    // and no page reply.
                    if (errCode == -233003) {
                        controller.resetLoginState();
                        return;
                    }
                    // Any other WX error shows a toast, resets the page login state and notifies
                    // the listener. QQOpen errors show the toast and notify, but do not reset the
                    // page state.
                    if (ELoginPlatform.WX == platform) {
                        Toast.makeText(controller.webView.getContext(), R.string.dm_login_failed, Toast.LENGTH_SHORT).show();
                        controller.resetLoginState();
                        if (controller.businessListener != null) {
                            controller.businessListener.onLoginResult(platform, errCode);
                            return;
                        }
                        return;
                    }
                    if (ELoginPlatform.QQOpen == platform) {
                        Toast.makeText(controller.webView.getContext(), R.string.dm_login_failed, Toast.LENGTH_SHORT).show();
                        if (controller.businessListener != null) {
                            controller.businessListener.onLoginResult(platform, errCode);
                        }
                    }
                }
            };
            if (ELoginPlatform.WX == platform) {
                controller.authDelegate.tvsWXLogin(loginCallback);
            } else if (ELoginPlatform.QQOpen == platform) {
                controller.authDelegate.tvsQQOpenLogin(loginCallback);
            }
        }
    }

    /**
     * Does anything only when core exists. It reads the account platform from the delegate and
     * logs it, and logs the device only when that platform is non-null.
     */
    public static void handleBinding(TVSWebController tvsWebController, EManageType type) {
        DMLog.info("TVSWebController", "requestBindingOp: type = [" + type + "]");
        if (tvsWebController.core != null) {
            ELoginPlatform platform = tvsWebController.authDelegate.getAccountInfo().getPlatform();
            DMLog.info("TVSWebController", "requestBindingOp: platform = [" + platform + "]");
            if (platform != null) {
                DMLog.info("TVSWebController", "requestBindingOp: mDevice = [" + tvsWebController.device + "]");
            }
        }
    }

    /**
     * Writes every value twice on the environment base URL, once with the "dmsdk_" prefix and once
     * without. Account cookies come only from a live core. Here fromModelType is the platform enum
     * ordinal, or -1 for other platforms, while buildAccountInfo uses the fixed strings "0" and
     * "1".
     */
    public final void setDMCookies(TVSDevice device) {
        DMLog.info("TVSWebController", "setDMCookies: device = [" + device + "]");
        Context context = this.webView.getContext();
        CookieManager cookieInstance = CookieManager.getInstance();
        // Clearing session cookies first drops values that this call will not rewrite. For
        // example, account cookies from an earlier call are gone once core is null.
        cookieInstance.removeSessionCookies(null);
        cookieInstance.flush();
        String str = EnvManager.getInstance().getBaseUrl();
        cookieInstance.setAcceptCookie(true);
        if (this.core != null) {
            TVSAccountInfo accountInfo = this.authDelegate.getAccountInfo();
            cookieInstance.setCookie(str, "dmsdk_fromModelType=" + (accountInfo.getPlatform() != ELoginPlatform.QQOpen && accountInfo.getPlatform() != ELoginPlatform.WX ? -1 : accountInfo.getPlatform().ordinal()));
            cookieInstance.setCookie(str, "fromModelType=" + (accountInfo.getPlatform() == ELoginPlatform.QQOpen || accountInfo.getPlatform() == ELoginPlatform.WX ? accountInfo.getPlatform().ordinal() : -1));
            cookieInstance.setCookie(str, "dmsdk_openid=" + accountInfo.getOpenID());
            cookieInstance.setCookie(str, "openid=" + accountInfo.getOpenID());
            cookieInstance.setCookie(str, "dmsdk_accesstoken=" + accountInfo.getAccessToken());
            cookieInstance.setCookie(str, "accesstoken=" + accountInfo.getAccessToken());
            cookieInstance.setCookie(str, "dmsdk_appid=" + accountInfo.getAppId());
            cookieInstance.setCookie(str, "appid=" + accountInfo.getAppId());
            cookieInstance.setCookie(str, "dmsdk_qbid=" + accountInfo.getTvsID());
            cookieInstance.setCookie(str, "qbid=" + accountInfo.getTvsID());
        }
        // With no device, the placeholder strings are used as values, for example
        // "productid=productid" and "devoem=GGMM".
        String str2 = "productid";
        cookieInstance.setCookie(str, "dmsdk_productid=" + (device == null ? str2 : device.productID));
        cookieInstance.setCookie(str, "productid=" + (device != null ? device.productID : str2));
        String str3 = "dsn";
        cookieInstance.setCookie(str, "dmsdk_devid=" + (device == null ? str3 : device.dsn));
        cookieInstance.setCookie(str, "devid=" + (device != null ? device.dsn : str3));
        String str4 = "guid";
        cookieInstance.setCookie(str, "dmsdk_devguid=" + (device == null ? str4 : device.guid));
        cookieInstance.setCookie(str, "devguid=" + (device != null ? device.guid : str4));
        String str5 = "GGMM";
        cookieInstance.setCookie(str, "dmsdk_devoem=" + (device == null ? str5 : device.deviceOEM));
        cookieInstance.setCookie(str, "devoem=" + (device != null ? device.deviceOEM : str5));
        String str6 = "SPEAKER";
        cookieInstance.setCookie(str, "dmsdk_devtype=" + (device == null ? str6 : device.deviceType));
        cookieInstance.setCookie(str, "devtype=" + (device != null ? device.deviceType : str6));
        cookieInstance.setCookie(str, "dmsdk_dmversioninfo=" + WebUtil.getDmVersionInfo());
        cookieInstance.setCookie(str, "dmversioninfo=" + WebUtil.getDmVersionInfo());
        // App and system cookies are written only when the view has a context. The device and
        // version cookies above are written in every case.
        if (context != null) {
            String str7 = (!"com.tencent.dingdang.speakermgr".equals(context.getPackageName()) && !"com.tencent.ai.dobbydemo".equals(context.getPackageName()) && !"com.tencent.ai.dobby".equals(context.getPackageName())) ? "dm" : "dingdang";
            cookieInstance.setCookie(str, "dmsdk_from=" + str7);
            cookieInstance.setCookie(str, "from=" + str7);
            cookieInstance.setCookie(str, "dmsdk_packageName=" + context.getPackageName());
            cookieInstance.setCookie(str, "packageName=" + context.getPackageName());
            cookieInstance.setCookie(str, "dmsdk_appversion=" + WebUtil.getAppVersion(context));
            cookieInstance.setCookie(str, "appversion=" + WebUtil.getAppVersion(context));
            String str8 = Build.BRAND + " " + Build.MODEL;
            cookieInstance.setCookie(str, "dmsdk_phonemodel=" + str8);
            cookieInstance.setCookie(str, "phonemodel=" + str8);
            String str9 = Build.VERSION.RELEASE;
            cookieInstance.setCookie(str, "dmsdk_sysversion=" + str9);
            cookieInstance.setCookie(str, "sysversion=" + str9);
            cookieInstance.setCookie(str, "dmsdk_platform=Android");
            cookieInstance.setCookie(str, "platform=Android");
        }
    }

    /**
     * Passes the "data" string of a "settings" call on to the host unparsed. Nothing happens
     * without a uiListener.
     */
    private void jsWebpageSettings(JSONObject jsonObject) {
        DMLog.info("TVSWebController", "jsWebpageSettings: jsonObj = [" + jsonObject + "]");
        String data = jsonObject.optString("data");
        UIEventListener uiEventListener = this.uiListener;
        if (uiEventListener != null) {
            uiEventListener.requireUISettings(data);
        }
    }

    /**
     * Returns the class name of the top activity in the first running task. getRunningTasks is
     * deprecated and, on current Android, lists only the caller's own tasks. Any failure, such as
     * an empty list, yields "".
     */
    private String getRunningActivityName() {
        String runningActivity;
        try {
            runningActivity = ((ActivityManager) this.webView.getContext().getSystemService("activity")).getRunningTasks(1).get(0).topActivity.getClassName();
            DMLog.info("TVSWebController", "getRunningActivityName: runningActivity = [" + runningActivity + "]");
        } catch (Exception e) {
            DMLog.error("TVSWebController", com.google.android.gms.internal.mlkit_vision_barcode.MixedHelpers.errorLineStart(e, "getRunningActivityName: Failed with exception: ").append(e.getMessage()).toString());
            runningActivity = "";
        }
        return runningActivity;
    }

    /**
     * url is a path appended to the environment base URL. When its query has debug=true, that
     * parameter is removed. Example: "/p?a=1&a=2&debug=true" becomes "/p?a=1", because the rebuild
     * keeps only the first value of each name. "debug=1" is left unchanged.
     */
    public final void loadURL(String url) {
        String str2 = EnvManager.getInstance().getBaseUrl().concat(url);
        DMLog.info("TVSWebController", "loadURL: url = [" + str2 + "]");
        Uri data = Uri.parse(str2);
        boolean startsWith = str2.startsWith(EnvManager.getInstance().getBaseUrl());
        boolean equals = "true".equals(data.getQueryParameter("debug"));
        if (startsWith && equals) {
            Uri.Builder buildUpon = data.buildUpon().clearQuery();
            for (String str3 : data.getQueryParameterNames()) {
                if (!"debug".equals(str3)) {
                    buildUpon.appendQueryParameter(str3, data.getQueryParameter(str3));
                }
            }
            str2 = buildUpon.build().toString();
        }
        DMLog.info("TVSWebController", "loadURL: actual url = [" + str2 + "]");
        // Cookies are written before the load, so the first request of the new page already
        // carries them.
        setDMCookies(this.device);
        if (this.loadInPlace) {
            this.webView.checkNetworkAndLoad(str2);
        } else {
            this.webView.url = str2;
            TMSWebView.postToMain(this.webView.loadRunnable);
        }
        // 释放录音
        AudioRecordManager recordManager = AudioRecordManager.getInstance();
        DMLog.info("AudioRecordManager", "releaseRecord");
        // Message 5 is sent to the recorder's handler only when recordState is non-zero.
        if (recordManager.recordState == 0) {
            return;
        }
        recordManager.recordHandler.sendEmptyMessage(5);
    }

    /**
     * Accepts dotted identifiers only. "window.app.onResult" and "$cb" pass; "1cb", "a-b", "cb()",
     * "" and null fail, so only a plain function reference can start a reply script.
     */
    private static boolean isCallbackName(String func) {
        return func != null && func.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
    }

    /**
     * Null when there is no core, so authDelegate and core are null together.
     */
    private AuthDelegate createAuthDelegate() {
        ICore iCore = this.core;
        return iCore != null ? iCore.getAuthDelegate() : null;
    }
}
