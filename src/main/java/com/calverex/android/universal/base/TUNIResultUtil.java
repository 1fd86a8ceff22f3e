/*
 * Answers a TUNI plug-in call: a success with its data, or an error with its code and message,
 * handed to the call's callback as ThingPluginResult JSON (a null callback gets nothing), or given
 * back as the result itself for a call answered at once (sync).
 */
package com.calverex.android.universal.base;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;

public final class TUNIResultUtil {
    private TUNIResultUtil() {
    }

    public static void success(ITUNIChannelCallback<?> callback) {
        success(callback, null);
    }

    public static <T> void success(ITUNIChannelCallback<?> callback, T data) {
        answer(callback, syncSuccess(data));
    }

    public static void error(ITUNIChannelCallback<?> callback, TUNIPluginError error) {
        error(callback, error, error.getMsg());
    }

    public static void error(ITUNIChannelCallback<?> callback, TUNIPluginError error, String message) {
        answer(callback, syncError(error, message));
    }

    /** An error under the code of the service that failed (not one of TUNIPluginError's). */
    public static void error(ITUNIChannelCallback<?> callback, int code, String message) {
        ThingPluginResult<Object> result = new ThingPluginResult<>();
        result.errorCode = code;
        result.errorMsg = message;
        answer(callback, result);
    }

    /** The error with the code and message of the service that failed under it. */
    public static void error(ITUNIChannelCallback<?> callback, TUNIPluginError error, String innerCode, String innerMessage) {
        error(callback, error, error.getMsg(), innerCode, innerMessage);
    }

    public static void error(ITUNIChannelCallback<?> callback, TUNIPluginError error, String message, String innerCode, String innerMessage) {
        ThingPluginResult<Object> result = syncError(error, message);
        result.innerError = new ThingPluginResult.InnerError();
        result.innerError.errorCode = innerCode;
        result.innerError.errorMsg = innerMessage;
        answer(callback, result);
    }

    public static <T> ThingPluginResult<T> syncSuccess(T data) {
        ThingPluginResult<T> result = new ThingPluginResult<>();
        result.data = data;
        return result;
    }

    public static ThingPluginResult<Object> syncError(TUNIPluginError error) {
        return syncError(error, error.getMsg());
    }

    public static ThingPluginResult<Object> syncError(TUNIPluginError error, String message) {
        ThingPluginResult<Object> result = new ThingPluginResult<>();
        result.errorCode = error.getCode();
        result.errorMsg = message;
        return result;
    }

    private static void answer(ITUNIChannelCallback<?> callback, ThingPluginResult<?> result) {
        if (callback != null) callback.invoke(JSON.toJSONString(result));
    }
}
