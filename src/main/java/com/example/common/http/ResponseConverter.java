/*
 * Turns each response body into the requested type with Gson and passes the raw text to an
 * optional interceptor. Any failure while reading or parsing is replaced by a fixed JSON error
 * with code 400, parsed into the same type. The body is closed on both paths.
 */
package com.example.common.http;

import com.example.base.utils.LogUtils;
import com.example.common.interceptor.HttpResponseInterceptor;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 处理回调值
 */

public class ResponseConverter<T> implements Converter<ResponseBody, T> {

    public final Type type;
    public Gson gson;

    public final HttpResponseInterceptor interceptor;

    public ResponseConverter(Gson gson, Type type, HttpResponseInterceptor interceptor) {
        this.type = type;
        this.gson = gson;
        this.interceptor = interceptor;
    }



    @Override
    public T convert(ResponseBody value) {
        T t;
        try {
            String str = value.string();
            LogUtils.logDebug(str);

            t = gson.fromJson(str, type);
            // Runs only after a successful parse; if parsing or this call throws, the catch below
            // sends the interceptor the error JSON instead.
            if (interceptor != null) interceptor.onResponse(str);
        } catch (Exception e) {
            t = gson.fromJson("{\"code\":400,\"msg\":\"Data Error\"}", type);
            if (interceptor != null) interceptor.onResponse("{\"code\":400,\"msg\":\"Data Error\"}");
            LogUtils.logError(e.getMessage());
            return t;
        } finally {
            value.close();
        }
        LogUtils.logInfo(value.toString());
        return t;
    }
}
