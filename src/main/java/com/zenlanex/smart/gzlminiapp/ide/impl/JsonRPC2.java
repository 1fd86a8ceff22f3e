/*
 * Routes each incoming IDE request by method name to a newly built handler. Every outgoing message
 * is built with one of three helpers: send for new requests, respond for answers that carry the
 * IDE's own id, and rpc for turning an answer into a bean. Scripts travel as a params object with
 * a single "code" key. Callers that need no answer pass a null callback. The typed overloads wrap
 * an IGZLRPCCallback, so the caller gets either a parsed bean or a failure text.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLResultCallback2;
import com.zenlanex.smart.gzlminiapp.core.api.ide.Error;
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest;
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketResponse;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEBasicParamsBean;
import com.zenlanex.smart.gzlminiapp.ide.bean.GZLIDEMiniAppPackageBean;
import com.zenlanex.smart.gzlminiapp.ide.callback.IGZLRPCCallback;
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientCloseConnectDeal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChange2Deal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientDomChangeDeal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReload2Deal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientHotReloadDeal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientInvokeDeal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientMainEventDeal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientSubscribeRNEventDeal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.ClientUnsubscribeRNEventDeal;
import com.zenlanex.smart.gzlminiapp.ide.impl.deal.IDeal;
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService;

import java.util.Map;

/**
 * The IDE debug channel's JSON-RPC 2.0 messages (in no file; written from its callers): the IDE's
 * requests ("Client.*") go to their handlers (ide/impl/deal), the app's requests ("App.*") and
 * answers go out through the IDE message service, which numbers them and hands the IDE's answer to
 * the request's callback.
 */
public final class JsonRPC2 {
    /**
     * The class has only static members and is never instantiated.
     */
    private JsonRPC2() {
    }

    /** The handler of a request of the IDE, by its method; null for a method the app does not take. */
    static IDeal dealOf(String method) {
        // A request without a method gets no handler, just like an unknown method.
        if (method == null) {
            return null;
        }
        // Names must match exactly, so "client.invoke" finds nothing. Each match builds a new
        // handler, so no handler state carries over from one message to the next.
        switch (method) {
            case "Client.Invoke":
                return new ClientInvokeDeal();
            case "Client.DomChange":
                return new ClientDomChangeDeal();
            case "Client.2.DomChange":
                return new ClientDomChange2Deal();
            case "Client.HotReload":
                return new ClientHotReloadDeal();
            case "Client.2.HotReload":
                return new ClientHotReload2Deal();
            case "Client.CloseConnect":
                return new ClientCloseConnectDeal();
            case "Client.MainEvent":
                return new ClientMainEventDeal();
            case "Client.SubscribeRNEvent":
                return new ClientSubscribeRNEventDeal();
            case "Client.UnsubscribeRNEvent":
                return new ClientUnsubscribeRNEventDeal();
            default:
                return null;
        }
    }

    /**
     * A method with no handler is logged and dropped, and no answer goes back to the IDE for it.
     */
    public static void dealSocketRequestMessage(MiniApp miniApp, SocketRequest socketRequest, GZLIDEV8Environment environment) {
        IDeal deal = dealOf(socketRequest.getMethod());
        if (deal == null) {
            GZLLog.w(IDEConstants.TAG_IDE, "no handler for " + socketRequest.getMethod());
            return;
        }
        deal.dealMessage(miniApp, socketRequest, environment);
    }

    /**
     * Requests sent here leave without an id set, unlike those from sendInvokeMessageByCallbackId.
     * Callers that expect no answer pass a null callback.
     */
    private static void send(String method, JSONObject params, String desc, IGZLResultCallback2<Object> callback) {
        IDEMessageService.getINSTANCE().sendMessage(new SocketRequest(method, params, desc), callback);
    }

    /**
     * For example, code("init()") gives {"code":"init()"}; callers add further keys to the
     * returned object.
     */
    private static JSONObject code(String js) {
        JSONObject params = new JSONObject();
        params.put("code", js);
        return params;
    }

    /**
     * The id must be the id of the IDE's request so the IDE can match the answer; error is null on
     * success.
     */
    private static void respond(String id, Object result, Error error) {
        SocketResponse response = new SocketResponse();
        response.setId(id);
        response.setResult(result);
        response.setError(error);
        IDEMessageService.getINSTANCE().responseMessage(response);
    }

    /** The IDE's answer read as a bean for an RPC callback. */
    private static <T> IGZLResultCallback2<Object> rpc(Class<T> type, IGZLRPCCallback<T> callback) {
        return new IGZLResultCallback2<Object>() {
            @Override
            public void onSuccess(Object response) {
                // Anything other than a SocketResponse counts as no result and reaches the caller
                // as onSuccess(null).
                Object result = response instanceof SocketResponse ? ((SocketResponse) response).getResult() : null;
                T bean;
                try {
                    // A string result is parsed directly. Any other value, such as a JSONObject
                    // {"widget":true}, is serialized and then parsed into the bean type.
                    bean = result == null ? null : JSON.parseObject(
                            result instanceof String ? (String) result : JSON.toJSONString(result), type);
                } catch (Exception e) {
                    // A result that does not fit the bean fails the call, and the return keeps
                    // onSuccess from also being called.
                    callback.onFail("bad answer: " + e);
                    return;
                }
                callback.onSuccess(bean);
            }

            @Override
            public void onFail(Object response) {
                // The error part of an answer, or else the raw value, is passed on as JSON text. A
                // plain string "timeout" therefore arrives quoted, and a null error arrives as
                // "null".
                Object error = response instanceof SocketResponse ? ((SocketResponse) response).getError() : response;
                callback.onFail(JSON.toJSONString(error));
            }
        };
    }

    // ---- the logic layer's start ----

    public static void sendWebViewId_100() {
        // The webview id is the string "100", sent with no callback and no desc.
        JSONObject params = new JSONObject();
        params.put("webviewId", "100");
        send("App.WebViewId", params, null, null);
    }

    public static void sendInitGZLConstantsMessage(String js, IGZLResultCallback2<Object> callback) {
        send("App.InitGZLConstants", code(js), "gzlConstants", callback);
    }

    public static void sendConstantsInfo(String js, IGZLResultCallback2<Object> callback) {
        send("App.ConstantsInfo", code(js), "pluginConstants", callback);
    }

    public static void sendMiniAppInfo(String js, IGZLResultCallback2<Object> callback) {
        send("App.MiniAppInfo", code(js), "miniAppInfo", callback);
    }

    public static void sendAppServiceJS(IGZLResultCallback2<Object> callback) {
        // This request carries no script, only empty params.
        send("App.LoadAppService", new JSONObject(), "app-service", callback);
    }

    public static void sendDebugInfoJS(String js, IGZLResultCallback2<Object> callback) {
        send("App.DebugInfo", code(js), "debugInfo", callback);
    }

    /** A script the IDE runs once the logic layer's scripts are loaded. */
    public static void sendJsCodeAfter(String js, IGZLResultCallback2<Object> callback, String desc) {
        // Here the caller chooses the desc, unlike the fixed labels in the senders above.
        send("App.JsCodeAfter", code(js), desc, callback);
    }

    /** A script the IDE runs at once, for a page. */
    public static void sendJsCodeNow(String js, IGZLResultCallback2<Object> callback, String pageId) {
        // The pageId key sits beside the code key in the same params object.
        JSONObject params = code(js);
        params.put("pageId", pageId);
        send("App.JsCodeNow", params, null, callback);
    }

    public static void sendIdeStartUpEvent(IGZLResultCallback2<Object> callback) {
        send("App.StartUp", new JSONObject(), null, callback);
    }

    public static void sendGetBasicParams(IGZLResultCallback2<Object> callback) {
        send("App.GetBasicParams", new JSONObject(), null, callback);
    }

    public static void sendGetBasicParams(IGZLRPCCallback<GZLIDEBasicParamsBean> callback) {
        // This overloads the raw sender above: the IDE's answer is read as a GZLIDEBasicParamsBean
        // before the callback hears it.
        sendGetBasicParams(rpc(GZLIDEBasicParamsBean.class, callback));
    }

    public static void sendGetMiniAppPackage2(IGZLRPCCallback<GZLIDEMiniAppPackageBean> callback) {
        // The package request exists only in this typed form and is answered as a
        // GZLIDEMiniAppPackageBean.
        send("App.GetMiniAppPackage2", new JSONObject(), null, rpc(GZLIDEMiniAppPackageBean.class, callback));
    }

    // ---- pages, events and calls ----

    public static void sendSetInspectedPage(String pageId, IGZLResultCallback2<Object> callback) {
        JSONObject params = new JSONObject();
        params.put("pageId", pageId);
        send("App.SetInspectedPage", params, null, callback);
    }

    public static void sendDomMessage(String dom) {
        JSONObject params = new JSONObject();
        params.put("dom", dom);
        // The DOM goes as a string under "dom", not as a nested object. DOM changes and posted
        // events pass no callback.
        send("App.DomChange", params, null, null);
    }

    public static void sendPostEvent(String event) {
        JSONObject params = new JSONObject();
        params.put("event", event);
        send("App.PostEvent", params, null, null);
    }

    public static void sendEventBusMessage(String eventName, String data, String taskId, IGZLResultCallback2<Object> callback) {
        JSONObject params = new JSONObject();
        // The data is put in as a string and is not parsed.
        params.put("eventName", eventName);
        params.put("data", data);
        params.put("taskId", taskId);
        send("App.ApiEvent", params, null, callback);
    }

    public static void sendEventChannel(Map<String, ?> event, IGZLResultCallback2<Object> callback) {
        // The event's entries become the request's params directly, through an unchecked cast to a
        // map of objects.
        send("App.MiniAppEvent", new JSONObject((Map<String, Object>) event), null, callback);
    }

    /** A page's call for the logic layer: the IDE answers it under the call's own id. */
    public static void sendInvokeMessageByCallbackId(String json, int callbackId, IGZLResultCallback2<Object> callback) {
        JSONObject params = new JSONObject();
        params.put("data", json);
        // The request is built without send so that its id can be set. For example, callbackId 7
        // goes out as id "7", which ties the IDE's answer to the page's call.
        SocketRequest request = new SocketRequest("App.Invoke", params, null);
        request.setId(String.valueOf(callbackId));
        IDEMessageService.getINSTANCE().sendMessage(request, callback);
    }

    public static void triggerCallbackForRNApi(int callbackId, String data) {
        JSONObject params = new JSONObject();
        // Here the callbackId stays a number inside params, and no callback is passed.
        params.put("callbackId", callbackId);
        params.put("data", data);
        send("App.RNApiCallback", params, null, null);
    }

    public static void sendAppCloseSocketMessage(int code, IGZLResultCallback2<Object> callback) {
        JSONObject params = new JSONObject();
        // The close code goes as a number under "code", the same key the script senders use for
        // text.
        params.put("code", code);
        send("App.Close", params, null, callback);
    }

    // ---- answers to the IDE's requests ----

    public static void responseApiResultCallback(Error error, String callbackId, String result) {
        // The result is a string, and error is null for success or set for a failed call.
        respond(callbackId, result, error);
    }

    public static void responseWebViewCallBack(String callbackId, String result) {
        // This answer always goes without an error.
        respond(callbackId, result, null);
    }

    public static void responseHotReload(String id) {
        // The hot reload answer is the boolean true, not a string.
        respond(id, true, null);
    }
}
