/*
 * Plugs Gson-based body conversion into Retrofit, with an optional hook on the raw response text.
 * Request bodies get a DecodeRequestBodyConverter built around a Gson TypeAdapter resolved here,
 * and response bodies get a ResponseConverter that parses later and forwards the JSON string to
 * the interceptor. Every converter the factory creates shares the same Gson instance.
 */
package com.solvivik.smart.http;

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
 * 自定义的Converter
 * 作用：可以自定义一些额外的拦截设置
 */
public class ConverterFactory extends Converter.Factory {

    public final Gson gson;

    public final HttpResponseInterceptor interceptor;

    public ConverterFactory(Gson gson, HttpResponseInterceptor interceptor) {
        // Gson is required because both converter kinds call it, but the interceptor may be null,
        // which ResponseConverter checks before each use.
        if (gson == null) throw new NullPointerException(ConverterFactory.class.getSimpleName() + ":gson == null");
        this.gson = gson;
        this.interceptor = interceptor;
    }

    public static ConverterFactory create(Gson gson, HttpResponseInterceptor interceptor) {
        return new ConverterFactory(gson, interceptor);
    }

    public static ConverterFactory createWithDefaultGson(HttpResponseInterceptor interceptor) {
        return create(new Gson(), interceptor);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NotNull Type type, @NotNull Annotation[] parameterAnnotations, @NotNull Annotation[] methodAnnotations, Retrofit retrofit) {
        // The adapter is looked up once per Retrofit parameter type and then reused by that
        // converter on every call.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new DecodeRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NotNull Type type, @NotNull Annotation[] annotations, @NotNull Retrofit retrofit) {
        return new ResponseConverter<>(gson, type, interceptor);
    }

}
