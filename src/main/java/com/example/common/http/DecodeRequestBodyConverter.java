/*
 * Serializes a request object to UTF-8 JSON bytes with a Gson type adapter and wraps them in an
 * OkHttp body tagged application/json; charset=UTF-8.
 */
package com.example.common.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;

/**
 * 自定义请求体转换器，用于将对象转换为JSON格式的请求体
 *
 */

public class DecodeRequestBodyConverter<T> implements Converter<T, RequestBody> {

    // 媒体类型
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=UTF-8");

    // 字符集
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public DecodeRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(@NotNull T value) throws IOException {
        Buffer buffer = new Buffer();

        // 使用UTF-8字符集将内容写入缓冲区
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
        // Using gson.newJsonWriter rather than a plain JsonWriter applies this Gson instance's
        // writer settings, such as null serialization and HTML escaping.
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // The flush pushes text held in the JsonWriter and the OutputStreamWriter into the okio
        // Buffer; without it the body could come out empty or cut short.
        jsonWriter.flush();

        byte[] data = buffer.readByteArray();
        // 创建请求体
        return RequestBody.create(JSON_MEDIA_TYPE, data);
    }
}
