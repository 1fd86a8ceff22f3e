/*
 * Routes JS API calls from one widget deploy to the universal API manager and sends bus events
 * back to its web view. The constructor builds a GZLUniSyneRelContext with a referer URL, a
 * security manager and sandbox env dirs, plus the interceptor that every call passes through.
 * universalApi and universalApiSync let the interceptor either answer a call or pass it on. Calls
 * that pass go to TUNIApiManager, and their success results are post-processed by the interceptor.
 * registerEventChannel must run before unregisterEventChannel can remove anything; activity-result
 * and permission callbacks are forwarded to the same context.
 */
package com.zenlanex.smart.gzlminiapp.widget.channel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.TUNISecurityManagerImpl;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.TUNIExtraEnvImpl;
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkEvent;
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugAppNetworkModel;
import com.zenlanex.smart.gzlminiapp.core.interceptor.BaseInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLMainInterceptor;
import com.zenlanex.smart.gzlminiapp.core.interceptor.InterceptorInfo;
import com.zenlanex.smart.gzlminiapp.core.sandbox.FileConstants;
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.widget.api.ISyneRelJsBridge;
import com.zenlanex.smart.gzlminiapp.widget.api.IWidgetActivityEventLifeCycle;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;
import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.android.universal.apimanager.TUNIApiManager;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIChannelType;
import com.calverex.android.universal.base.TUNIEvent;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIExtraEnv;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public class WidgetApiChannel implements IWidgetActivityEventLifeCycle {

    /**
     * Bundle key for the referer URL; a value the caller already put under this key is kept.
     */
    private static final String INNER_BUNDLE_REFERER_KEY = "miniapp_inner_referer";
    private final GodzillaSyneRelDeploy widgetDeploy;
    /**
     * Created in initUniContext for every instance, whether or not MiniAppInfo is present.
     */
    private GZLMainInterceptor interceptor;
    private GZLUniSyneRelContext pluginUniContext;
    /**
     * Stays null until registerEventChannel runs, so unregisterEventChannel does nothing before
     * that.
     */
    private String eventChannelName;

    /**
     * Only calls whose module, a ".", and method together equal one of these names are reported to
     * the IDE network view.
     */
    private static final String TY_AUTH_API_ATOP = "TUNIAPIRequestManager.apiRequestByAtop";
    private static final String TY_REQUEST = "TUNINetworkManager.request";

    public WidgetApiChannel(GodzillaSyneRelDeploy widgetDeploy, Bundle extraBundle) {
        this.widgetDeploy = widgetDeploy;
        initUniContext(extraBundle);
    }

    /**
     * A bundle passed by the caller gets the referer key written into it directly. Example: deploy
     * id "w1" and version "2.0" give MINI_APP_SCHEME_HOST + "/w1/2.0/page-frame.html".
     */
    private void initUniContext(Bundle extraBundle) {
        pluginUniContext = new GZLUniSyneRelContext(widgetDeploy.getContext(), widgetDeploy, TUNIChannelType.MiniAppWeb);
        if (extraBundle == null) {
            extraBundle = new Bundle();
        }
        if (!extraBundle.containsKey(INNER_BUNDLE_REFERER_KEY)) {
            String refererUrl = new StringBuilder(FileConstants.MINI_APP_SCHEME_HOST)
                    .append("/")
                    .append(widgetDeploy.getMiniAppId())
                    .append("/")
                    .append(widgetDeploy.getMiniAppVersion())
                    .append("/page-frame.html")
                    .toString();
            extraBundle.putString(INNER_BUNDLE_REFERER_KEY, refererUrl);
        }
        pluginUniContext.putExtraBundle(extraBundle);
        //配置安全管理器和配置env
        MiniAppInfo miniAppInfo = widgetDeploy.getMiniAppInfo();
        // The interceptor is made before the null check, so calls still pass through an
        // interceptor when MiniAppInfo is missing; only the security manager is skipped.
        interceptor = new GZLMainInterceptor(miniAppInfo, true);
        if (null != miniAppInfo) {
            TUNISecurityManagerImpl tuniSecurityManagerImpl = new TUNISecurityManagerImpl(miniAppInfo);
            pluginUniContext.setSecurityManager(tuniSecurityManagerImpl);
        }
        // 设置env对象
        String miniAppId = "";
        String versionCode = "";
        if (null != miniAppInfo) {
            miniAppId = miniAppInfo.getMiniProgramId();
            versionCode = miniAppInfo.getVersionCode();
        }
        pluginUniContext.setAppId(miniAppId);
        String userTempPath = GZLSandboxMiniApp.getInstance().getUserTempPath(miniAppId);
        String userDataPath = GZLSandboxMiniApp.getInstance().getUserDataPath(miniAppId);
        String userCachePath = GZLSandboxMiniApp.getInstance().getUserCachePath(miniAppId);
        TUNIExtraEnv extraEnv = new TUNIExtraEnvImpl(null);
        extraEnv.setEnvId(miniAppId);
        extraEnv.setEnvVersion(versionCode);
        extraEnv.setTempDir(userTempPath);
        extraEnv.setUserDataDir(userDataPath);
        extraEnv.setCacheDir(userCachePath);
        pluginUniContext.setExtraEnv(extraEnv);
    }

    @SuppressLint("all")
    public void registerEventChannel(ISyneRelJsBridge jsBridge) {
        // The name is derived from pluginUniContext and kept, so unregisterEventChannel removes
        // the same channel.
        eventChannelName = TUNIEventBus.channelName(pluginUniContext);
        // Observer registration is posted to the main thread. Each call adds another observer, and
        // unregisterEventChannel removes them by channel name.
        ThreadPoolManager.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                ThingLiveBus.with(eventChannelName, TUNIEvent.class).observeForever(event -> {
                    if (event != null) {
                        Object sendDataJson = event.data;
                        // Event payloads are sent as JSON text, and a null payload is sent as an
                        // empty string. Events are dropped while jsBridge is null.
                        String data = sendDataJson != null ? JSON.toJSONString(sendDataJson) : "";

                        GZLLog.i("ApiChannel", "event changed: " + data);
                        //send data to h5
                        if (jsBridge != null) {
                            jsBridge.sendEventToWebView(pluginUniContext.getWidgetAppId(), pluginUniContext.getRealPagePath(), event.eventName, data, event.taskId);
                        }
                    }
                });
            }
        });
    }

    public void unregisterEventChannel() {
        if (!TextUtils.isEmpty(eventChannelName)) {
            ThingLiveBus.remove(eventChannelName);
        }
    }

    /**
     * Results arrive only through callback, tagged with callbackId; with a null callback the
     * result is discarded. A missing context fails at once with "fail".
     */
    public final void universalApi(final String miniAppId, final String module,
                                   final String method, final String params,
                                   @Nullable final String callbackId,
                                   final IApiResultCallback<String> callback) {
        if (pluginUniContext == null) {
            GZLLog.e("ApiChannel-Call", "---pluginUniContext is null---");
            failCallback("fail", callbackId, callback);
            return;
        }

        final InterceptorInfo interceptorInfo = new InterceptorInfo(pluginUniContext, miniAppId, module, method, params);
        // The interceptor receives this callback, so a call it handles itself is reported through
        // here, and its successes still pass through interceptResult.
        BaseInterceptor.DealAction ret = interceptor.interceptApi(interceptorInfo, new IGZLResultCallback2<String>() {
            @Override
            public void onSuccess(String result) {
                interceptorInfo.result = result;
                String resultTemp = interceptor.interceptResult(interceptorInfo);
                successCallback(resultTemp, callbackId, callback);
                GZLLog.i("ApiChannel-Call", "--Interceptor. success--module: " + interceptorInfo.module
                        + ", method: " + interceptorInfo.method + ", params: "
                        + interceptorInfo.params + ", result: " + resultTemp);
            }

            @Override
            public void onFail(String errorMsg) {
                failCallback(errorMsg, callbackId, callback);
                GZLLog.e("ApiChannel-Call", "--Interceptor. fail--module: " + interceptorInfo.module
                        + ", method: " + interceptorInfo.method + ", params: "
                        + interceptorInfo.params + ", result: " + errorMsg);
            }
        });

        if (ret != BaseInterceptor.DealAction.NEXT) { //被拦截，不去TTT
            GZLLog.i("ApiChannel-Call", "--Is interceptor, not to TTT--");
            return;
        }

        // Module, method and params are read back from interceptorInfo, so whatever interceptApi
        // left there is what gets called.
        TUNIApiManager.call(interceptorInfo.pluginUniContext,
                interceptorInfo.module,
                interceptorInfo.method,
                interceptorInfo.params,
                new ITUNIChannelCallback() {
                    // Success data is post-processed by interceptResult, while failure data below
                    // reaches the caller unchanged. Both are mirrored to the IDE first.
                    @Override
                    public void invoke(String data) {
                        sendWidgetIDENetworkInfo(module, method, miniAppId, interceptorInfo.params, data);
                        interceptorInfo.result = data;
                        String resultTemp = interceptor.interceptResult(interceptorInfo);
                        successCallback(resultTemp, callbackId, callback);
                    }
                }, new ITUNIChannelCallback() {
                    @Override
                    public void invoke(String data) {
                        sendWidgetIDENetworkInfo(module, method, miniAppId, interceptorInfo.params, data);
                        failCallback(data, callbackId, callback);
                    }
                }
        );
    }

    /**
     * Follows the same flow as universalApi but returns the result string, and the interceptor is
     * given no callback. A missing context yields a JSON sync error built from INTERNAL_ERROR.
     */
    public final String universalApiSync(final String miniAppId, final String module,
                                         final String method, final String params) {
        if (pluginUniContext == null) {
            GZLLog.e("ApiChannel-Call", "---pluginUniContext is null--Sync--");
            return JSON.toJSONString(TUNIResultUtil.syncError(TUNIPluginError.INTERNAL_ERROR));
        }

        InterceptorInfo interceptorInfo = new InterceptorInfo(pluginUniContext, miniAppId, module, method, params);
        BaseInterceptor.DealAction ret = interceptor.interceptApi(interceptorInfo, null);
        if (ret != BaseInterceptor.DealAction.NEXT) { //被拦截，不去TTT
            GZLLog.i("ApiChannel-Call", "--Interceptor. Sync--module: " + interceptorInfo.module
                    + ", method: " + interceptorInfo.method + ", params: "
                    + interceptorInfo.params + ", result: " + interceptorInfo.result);
            // For an intercepted call, the returned value is interceptResult over whatever result
            // the interceptor stored in interceptorInfo.
            return interceptor.interceptResult(interceptorInfo);
        }

        String result = TUNIApiManager.callSync(interceptorInfo.pluginUniContext,
                interceptorInfo.module,
                interceptorInfo.method,
                interceptorInfo.params);
        interceptorInfo.result = result;
        GZLLog.i("ApiChannel-Call", "--Sync--module: " + interceptorInfo.module
                + ", method: " + interceptorInfo.method + ", params: "
                + interceptorInfo.params + ", result: " + interceptorInfo.result);
        // Sync results also pass through interceptResult, matching the async success path.
        String resultTemp = interceptor.interceptResult(interceptorInfo);
        return resultTemp;
    }

    /**
     * Both helpers accept a null callback and hand callbackId back unchanged so the caller can
     * match the reply.
     */
    private void failCallback(String data, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onFail(data, callbackId);
        }
    }

    private void successCallback(String data, String callbackId, IApiResultCallback<String> callback) {
        if (callback != null) {
            callback.onSuccess(data, callbackId);
        }
    }

    /**
     * Reports only when IDE debugging is on for miniAppId. Example: module "TUNINetworkManager"
     * and method "request" give "TUNINetworkManager.request", which matches TY_REQUEST, so the
     * request and result are posted as an IDEDebugAppNetworkEvent.
     */
    private void sendWidgetIDENetworkInfo(String module, String method,
                                          String miniAppId, String requestData, String result) {
        if (GZLDebugUtil.INSTANCE.isIDEDebug(miniAppId)) {
            String apiName = module + "." + method;
            if (TY_AUTH_API_ATOP.equals(apiName) || TY_REQUEST.equals(apiName)) {
                IDEDebugAppNetworkModel networkModel = new IDEDebugAppNetworkModel(requestData, result);
                GZLLog.i("WidgetApiChannel", "sendWidgetIDENetworkInfo request = " + requestData + "\nresult = " + result);
                ThingLiveBus.of(IDEDebugAppNetworkEvent.class).onEvent().send(networkModel);
            }
        }
    }

    /**
     * Forwards activity results to TUNIApiManager under this widget's context; nothing is
     * forwarded while the context is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (pluginUniContext == null) {
            return;
        }
        TUNIApiManager.onActivityResult(pluginUniContext, requestCode, resultCode, data);
    }

    /**
     * Permission results are forwarded to TUNIApiManager in the same way, under the same null
     * guard.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (pluginUniContext == null) {
            return;
        }
        TUNIApiManager.onRequestPermissionsResult(pluginUniContext, requestCode, permissions, grantResults);
    }
}
