/*
 * A TUNI call's answer read back into its result type: the JSON text is parsed as the type the
 * subclass names (ITUNIWrapChannelCallback<ThingPluginResult<X>>) and handed to callback; no text
 * gives null.
 */
package com.calverex.android.universal.base;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ITUNIWrapChannelCallback<T> implements ITUNIChannelCallback<T> {
    public abstract void callback(T result);

    @Override
    public void invoke(String result) {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T parsed = result == null ? null : JSON.parseObject(result, type);
        callback(parsed);
    }
}
