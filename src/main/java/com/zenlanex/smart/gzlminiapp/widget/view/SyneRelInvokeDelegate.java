/*
 * The widget page's own calls (SyneRelJsBridge.widgetInvoke), by kind. "lifecycle": "onRunning"
 * (its script runs), "onReady" (it has drawn; once all have, the widget view is ready) and
 * "onUnSupport" (the host cannot show it) go to the deploy of that page. "event": "resize" takes
 * its {"height": dp} and "remove" its {"mode": 0 for this run, 1 for good}, both for the widget
 * view's host. Other names are ignored. Written from SyneRelJsBridge.
 */
package com.zenlanex.smart.gzlminiapp.widget.view;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.widget.api.IGZLSyneRelCallback;
import com.zenlanex.smart.gzlminiapp.widget.callback.IGodzillaSyneRelLifecycleCallback;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRel;
import com.zenlanex.smart.gzlminiapp.widget.sdk.GodzillaSyneRelDeploy;

public class SyneRelInvokeDelegate {
    private static final String TAG = "SyneRelInvokeDelegate";
    private final GodzillaSyneRel syneRel;

    public SyneRelInvokeDelegate(GodzillaSyneRel syneRel) {
        this.syneRel = syneRel;
    }

    public void lifeCycleInvoke(String appId, String widgetPath, String methodName, String args) {
        GodzillaSyneRelDeploy deploy = syneRel.getWidgetDeploy(appId, widgetPath);
        if (deploy == null) {
            GZLLog.e(TAG, "no widget " + appId + " " + widgetPath);
            return;
        }
        IGodzillaSyneRelLifecycleCallback callback = deploy.getLifecycleCallback();
        switch (methodName) {
            case "onRunning":
                if (callback != null) {
                    callback.onRunning();
                }
                break;
            case "onReady":
                syneRel.onWidgetReady(deploy);
                break;
            case "onUnSupport":
                if (callback != null) {
                    callback.onUnSupport();
                }
                break;
            default:
                break;
        }
    }

    public void eventInvoke(String appId, String widgetPath, String methodName, String args) {
        JSONObject params = parse(args);
        switch (methodName) {
            case "resize":
                if (params.containsKey("height")) {
                    syneRel.resizeHeight(params.getIntValue("height"));
                }
                break;
            case "remove":
                IGZLSyneRelCallback callback = syneRel.getWidgetCallback();
                if (callback != null) {
                    callback.onRemove(params.getIntValue("mode"));
                }
                break;
            default:
                break;
        }
    }

    private static JSONObject parse(String args) {
        try {
            JSONObject object = JSON.parseObject(args);
            return object == null ? new JSONObject() : object;
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
