/*
 * Connects a mini app to an IDE session: JS-side events go to the IDE through JsonRPC2, API calls
 * requested by the IDE run on the mini app's API channel and are answered through
 * apiResultCallbackIDE, and RN-bridge calls are handed to rnBridgeProtocol. Mini-app events that
 * arrive before onServiceLoaded are held in sendEventList and replayed afterwards. Dialog work is
 * posted to the main thread through mainHandler, and release dismisses the dialog and drops any
 * posts still queued.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.WorkerThread;
import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSHelper;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiParamSpec;
import com.zenlanex.smart.gzlminiapp.core.channel.ApiResultSpec;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil;
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl;
import com.cyrifen.smart.v8.V8Object;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint({"all"})
@Keep
public class GZLIDEJSBridgeJavaApiImpl extends BaseGZLJSBridgeJavaApiImpl<Object, Object> {
    private String TAG = "IDE GZLIDEJSBridgeJavaApiImpl";
    // Bound to the main looper. Every dialog action is posted through it, so release can cancel a
    // queued alterSocketClose before it shows anything.
    private final Handler mainHandler;

    // The one socket-closed dialog. alterSocketClose replaces it, and release nulls it.
    private AlertDialog dialog;

    // Events that callbackMiniAppEvent received while isServiceJSLoaded was false, kept in arrival
    // order for onServiceLoaded to replay.
    private final ArrayList<Map<String, ?>> sendEventList;
    // Starts false and is set only by onServiceLoaded. callbackMiniAppEvent checks it to choose
    // between sending now and buffering.
    private boolean isServiceJSLoaded;

    public GZLIDEJSBridgeJavaApiImpl(MiniApp miniApp, JSHelper<Object, Object> jsHelper) {
        super(miniApp, jsHelper);
        mainHandler = new Handler(Looper.getMainLooper());
        sendEventList = new ArrayList<>();
        isServiceJSLoaded = false;
    }

    @Override
    public void alterSocketClose() {
        // Does nothing unless there is a current activity that is not finishing, because the
        // dialog is built on that activity.
        if (miniApp != null && miniApp.getCurrentActivity() != null && !miniApp.getCurrentActivity().isFinishing()) {
            mainHandler.post(() -> {
                // Dismisses any earlier dialog first, so repeated socket closes leave only one
                // dialog on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(miniApp.getCurrentActivity());
                // Not cancelable, so back or an outside tap cannot close it. The only way out is
                // the button, which leaves the mini app.
                builder.setCancelable(false);
                builder.setTitle(R.string.gzl_debug_ide_debug_over);
                builder.setMessage(R.string.gzl_debug_ide_exited);
                // The lambda's dialog parameter is the clicked DialogInterface and shadows the
                // field. The stack exit runs before the activity is closed with the mini app's dev
                // type and open-animation settings.
                builder.setPositiveButton(R.string.gzl_debug_make_sure, (dialog, which) -> {
                    dialog.dismiss();
                    MiniAppStackUtil.instance(miniApp.getMiniAppId(), miniApp.getExtraId()).exitMiniApp();
                    PageAnimUtil.INSTANCE.closeMiniApp(miniApp.getCurrentActivity(),
                            miniApp.getDevType(), miniApp.getOpenMiniAppByNTMAni());
                });
                dialog = builder.create();
                dialog.show();
            });
        }
    }

    @Override
    public void callbackApiEvent(Object jsThis, String moduleName, Object data, String extraId) {
        GZLLog.i(TAG, "callbackApiEvent eventName=" + moduleName + " data=" + data + " taskId=" + extraId);
        // Null or String data is passed through unchanged, and any other object is serialized with
        // fastjson. For example, a Map holding a=1 is sent as {"a":1}.
        if (data == null || data instanceof String) {
            JsonRPC2.sendEventBusMessage(moduleName, (String) data, extraId, null);
        } else {
            JsonRPC2.sendEventBusMessage(moduleName, JSON.toJSONString(data), extraId, null);
        }
    }

    @WorkerThread
    @Override
    public void callbackMiniAppEvent(Object jsThis, Map<String, ?> data) {
        // Sends to the IDE at once after the service script has loaded, and otherwise buffers the
        // event for onServiceLoaded.
        if (isServiceJSLoaded) {
            JsonRPC2.sendEventChannel(data, null);
        } else {
            sendEventList.add(data);
        }
    }

    @Override
    public void evalExtraScript(String script, Object externalThisObject) {
        // Adds nothing over the base implementation.
        super.evalExtraScript(script, externalThisObject);
    }

    @Override
    public void invokeIDEA(String className, String data, String extraId) {
        GZLLog.i(TAG, "invokeIDEA webViewId=" + className + " args=" + data + " ideaCallbackId=" + extraId);
        // Logs the arguments and hands them unchanged to the mini app.
        miniApp.invokeIDEA(className, data, extraId);
    }

    @Override
    public void onServiceLoaded() {
        super.onServiceLoaded();
        // The flag must be set before the replay. Otherwise each replayed event would be added
        // back to sendEventList during iteration, and the loop would fail with
        // ConcurrentModificationException.
        isServiceJSLoaded = true;
        // Replays the buffered events in arrival order through callbackMiniAppEvent, which now
        // sends each one directly.
        for (Map<String, ?> map : sendEventList) {
            callbackMiniAppEvent(null, map);
        }
    }

    @Override
    public void postEventToIde(String data) {
        // The raw string is forwarded as-is, with no parsing.
        JsonRPC2.sendPostEvent(data);
    }

    @WorkerThread
    @Override
    public void release() {
        // Dismisses the dialog if one exists and clears the field, so a later alterSocketClose
        // starts fresh.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        // A null token removes every callback and message on this handler, including an
        // alterSocketClose runnable not yet run.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void ideHotReLaunch() {
        // Same live-activity guard as alterSocketClose. Without an activity, no restart is
        // attempted.
        if (miniApp != null && miniApp.getCurrentActivity() != null && !miniApp.getCurrentActivity().isFinishing()) {
            setRestarting(true);
            // Written into the extra bundle before restartMiniApp is called, so the value is
            // already present when the restart runs.
            miniApp.getExtraBundle().putString("routeName", "addIDEMiniApp");
            GZLMiniAppUtil.restartMiniApp(miniApp);
        }
    }

    @Override
    public void callNativeAsyncIdea(String moduleName, String method, String arguments, String ideCallbackId) {
        GZLLog.i(TAG, "callNativeAsyncIdea moduleName=" + moduleName + " method=" + method + " arguments=" + arguments);
        // A case-sensitive substring test chooses the path. "getSystemInfoSync" runs
        // synchronously, while "getSystemInfo" and "syncData" take the async path. Each outcome,
        // including a parse failure, is reported through apiResultCallbackIDE under the same
        // ideCallbackId.
        if (method.contains("Sync")) {
            ApiParamSpec spec = null;
            try {
                spec = ApiParamSpec.from(arguments);
            } catch (Exception e) {
                GZLLog.e(TAG, "callNativeAsyncIdea fail, parse apiParams exception: " + e.getMessage());
                ThingPluginResult errorPlugin = new ThingPluginResult();
                errorPlugin.errorMsg = TUNIPluginError.INCORRECT_PARAM.getMsg();
                errorPlugin.errorCode = TUNIPluginError.INCORRECT_PARAM.getCode();
                // On the sync path, the INCORRECT_PARAM result is serialized directly with
                // fastjson. The async path encodes it through ApiResultSpec.fromObject instead.
                miniApp.apiResultCallbackIDE(null, JSON.toJSONString(errorPlugin), ideCallbackId);
                return;
            }
            try {
                // An exception from universalApiSync or from asStringOrThrow lands in the catch
                // below.
                ApiResultSpec spec1 = miniApp.getApiChannel().universalApiSync(moduleName, method, spec);
                miniApp.apiResultCallbackIDE(null, spec1.asStringOrThrow(), ideCallbackId);
            } catch (Exception e) {
                // The fallback payload uses fixed errorCode text. Its errorMsg carries method,
                // module, the raw arguments and the exception's toString.
                Map<String, String> errorResult = new HashMap<>();
                errorResult.put("errorCode", "Sync api call failure");
                errorResult.put("errorMsg", method + " call failure."
                        + "\n" + "moduleName=" + moduleName
                        + "\n" + "method=" + method + "\n"
                        + "arguments=" + arguments
                        + "\n" + "nativeStack=" + e);
                miniApp.apiResultCallbackIDE(null, JSON.toJSONString(errorResult), ideCallbackId);
            }
        } else {

            ApiParamSpec spec = null;
            try {
                spec = ApiParamSpec.from(arguments);
            } catch (Exception e) {
                GZLLog.e(TAG, "callNativeAsyncIdea fail, parse apiParams exception: " + e.getMessage());
                ThingPluginResult errorPlugin = new ThingPluginResult();
                errorPlugin.errorMsg = TUNIPluginError.INCORRECT_PARAM.getMsg();
                errorPlugin.errorCode = TUNIPluginError.INCORRECT_PARAM.getCode();
                miniApp.apiResultCallbackIDE(null, ApiResultSpec.fromObject(errorPlugin, false).asStringOrNull(), ideCallbackId);
                return;
            }
            // Success and failure send the same kind of payload to the IDE, spec.asStringOrNull,
            // so only its content tells them apart.
            miniApp.getApiChannel().universalApi(moduleName, method, spec, "0", new IApiResultCallback<ApiResultSpec>() {
                @Override
                public void onFail(ApiResultSpec spec, String arg) {
                    miniApp.apiResultCallbackIDE(null, spec.asStringOrNull(), ideCallbackId);
                }

                @Override
                public void onSuccess(ApiResultSpec spec, String arg) {
                    miniApp.apiResultCallbackIDE(null, spec.asStringOrNull(), ideCallbackId);
                }
            });
        }
    }

    @Override
    public String addRNListener(Object jsThis, Object callbackArg) {
        // Both guards return null without registering anything when the bridge is absent or
        // closed.
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?" + ", skip removeRNListener");
            return null;
        }
        if (isRNBridgeClosed()) {
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip addRNListener");
            return null;
        }

        // String.valueOf turns a missing plugin or methodName into the text "null" rather than a
        // null reference.
        String moduleName = String.valueOf(jsHelper.getValue(jsThis, "plugin"));
        String eventName = String.valueOf(jsHelper.getValue(jsThis, "methodName"));
        return rnBridgeProtocol.addRNListener(moduleName, eventName, callbackArg);
    }

    @Override
    public String callRNApi(Object jsThis, Object callbackArg, Object options) {
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?" + ", skip callRNApi");
            return null;
        }
        if (isRNBridgeClosed()) {
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip callRNApi");
            return null;
        }

        Object apiCallback = null;
        if (callbackArg != null) {
            apiCallback = jsHelper.twin(callbackArg);
        }
        Object nJsThis = jsHelper.twin(jsThis);
        // Unlike addRNListener, toString is used here, so a missing plugin or methodName throws
        // NullPointerException.
        String moduleName = jsHelper.getValue(nJsThis, "plugin").toString();
        String methodName = jsHelper.getValue(nJsThis, "methodName").toString();
        String className = null;
        Object extra = jsHelper.getFromArrayWithIndex(nJsThis, "extra");
        if (extra != null) {
            extra = jsHelper.twin(extra);
            Object classNameValue = jsHelper.getValue(extra, "className");
            className = classNameValue != null ? classNameValue.toString() : null;
            GZLLog.d(TAG, "moduleName = " + moduleName + " methodName = " + methodName + " className = " + className);
            if (!TextUtils.isEmpty(className)) {
                Object finalApiCallback = apiCallback;

                String result = rnBridgeProtocol.callRNApi(moduleName, methodName, className, new IGZLResultCallback2<String>() {

                    @Override
                    public void onFail(String errorInfo) {
                        GZLLog.d(TAG, "onFail result -> " + errorInfo);
                        int apiCallbackId = Integer.parseInt(jsHelper.getFromArrayWithIndex(finalApiCallback, "failCallbackId").toString());
                        // The bridge answer is parsed as a JSON array, and only its first element
                        // is re-serialized for the IDE. For example, [{"ok":true},2] is forwarded
                        // as {"ok":true}, and [] is forwarded as null.
                        Object[] objects = JSON.parseArray(errorInfo).toArray();
                        if (objects != null && objects.length > 0) {
                            JsonRPC2.triggerCallbackForRNApi(apiCallbackId, JSON.toJSONString(objects[0]));
                        } else {
                            JsonRPC2.triggerCallbackForRNApi(apiCallbackId, null);
                        }
                    }

                    @Override
                    public void onSuccess(String successInfo) {
                        GZLLog.d(TAG, "onSuccess result -> " + successInfo);
                        int apiCallbackId = Integer.parseInt(jsHelper.getFromArrayWithIndex(finalApiCallback, "successCallbackId").toString());
                        Object[] objects = JSON.parseArray(successInfo).toArray();
                        if (objects != null && objects.length > 0) {
                            JsonRPC2.triggerCallbackForRNApi(apiCallbackId, JSON.toJSONString(objects[0]));
                        } else {
                            JsonRPC2.triggerCallbackForRNApi(apiCallbackId, null);
                        }
                    }
                }, options);

                GZLLog.d(TAG, "result => " + result);

                return result;
            }
            // Reached when extra exists but className is empty or null. The method then falls
            // through to return null.
            GZLLog.w(TAG, "Try callRNApi fail, because className is null");
        }

        return null;
    }

    @Override
    public void removeRNListener(Object jsThis) {
        if (rnBridgeProtocol == null) {
            GZLLog.e(TAG, "Can't found RNBridge,did you has already compile 'miniapp_rnbridge' ?" + ", skip removeRNListener");
            return;
        }
        if (isRNBridgeClosed()) {
            GZLLog.e(TAG, "MiniApp:ReleaseRule android_rn_close is open , skip removeRNListener");
            return;
        }
        // Only a present callbackId is passed to the bridge as text. Otherwise the whole jsThis is
        // logged as a string.
        if (jsHelper.getValue(jsThis, "callbackId") != null) {
            String callbackId = String.valueOf(jsHelper.getValue(jsThis, "callbackId"));
            rnBridgeProtocol.removeRNListener(callbackId);
        } else {
            GZLLog.e(TAG, "Try get callbackId from removeRNListener = " + jsHelper.stringify(jsThis) + " fail, because callbackId is null");
        }
    }
}
