/*
 * The panels' React Native helpers (in no file), with the members their modules call: an event to
 * JavaScript (RCTDeviceEventEmitter) and a bean as the bridge's map (its JSON fields).
 */
package com.calverex.smart.panel.base.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public final class TRCTCommonUtil {
    private TRCTCommonUtil() {
    }

    public static void sendEvent(ReactContext context, String eventName, WritableMap params) {
        if (context == null || context.getCatalystInstance() == null) {
            return;
        }
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    public static WritableMap parseToWritableMap(Object bean) {
        JSONObject json = (JSONObject) JSON.toJSON(bean);
        return Arguments.makeNativeMap(json == null ? new JSONObject() : json);
    }
}
