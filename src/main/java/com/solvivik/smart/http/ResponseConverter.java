/*
 * Turns a response body into the requested type with Gson. If reading or parsing throws, it uses a
 * fixed error JSON instead, and it passes whichever JSON string it used to the optional
 * interceptor.
 */
package com.solvivik.smart.http;

import com.google.gson.Gson;
import com.solvivik.smart.utils.LgUtil;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 返回的ResponseConverter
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
    public T convert(ResponseBody response) {
        T result;
        try {
            // string() reads the whole body at once, and the finally block closes it on both the
            // success and the failure path.
            String data = response.string();
            LgUtil.logVerbose(data);
            result = gson.fromJson(data, type);
            if (interceptor != null) interceptor.onResponse(data);
        } catch (Exception e) {
            //解析失败时返回默认的错误响应
            String defaultErrorResponse = "{\"code\":400,\"msg\":\"Data Error\"}";
            // The fallback is parsed into the same target type, so callers get code 400 and msg
            // "Data Error" instead of an exception; if this parse throws too, that exception
            // leaves convert.
            result = gson.fromJson(defaultErrorResponse, type);
            if (interceptor != null) interceptor.onResponse(defaultErrorResponse);
            LgUtil.logDebug(e.getMessage());
            return result;
        } finally {
            response.close();
        }
        LgUtil.logError(response);
        return result;
    }
}
