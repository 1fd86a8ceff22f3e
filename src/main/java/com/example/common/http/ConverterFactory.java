/*
 * Plugs Gson into Retrofit: request bodies go through DecodeRequestBodyConverter with the adapter
 * Gson resolves for the type, and response bodies go through ResponseConverter, which also hands
 * the raw text to the interceptor. Assign gson before Retrofit asks for converters; interceptor
 * may stay null.
 */
package com.example.common.http;

import com.example.common.interceptor.HttpResponseInterceptor;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义转换器工厂类，用于请求体与响应体的JSON转换
 */
public class ConverterFactory extends Converter.Factory {

    public Gson gson;
    public HttpResponseInterceptor interceptor;

    /*通过type获取TypeAdapter*/
    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NotNull Type type, @NotNull Annotation[] parameterAnnotations,
                                                          @NotNull Annotation[] methodAnnotations, Retrofit retrofit) {

        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecodeRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NotNull Type type, @NotNull Annotation[] annotations, @NotNull Retrofit retrofit) {
        // Returns a converter for every type, so Retrofit never falls through to converter
        // factories registered after this one.
        return new ResponseConverter<>(gson, type, interceptor);
    }
}
