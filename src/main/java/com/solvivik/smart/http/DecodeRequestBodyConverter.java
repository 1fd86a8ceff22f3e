/*
 * Serializes a request object to UTF-8 JSON bytes through the Gson adapter supplied by
 * ConverterFactory and wraps them as an application/json request body.
 */
package com.solvivik.smart.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;

/**
 * 请求的RequestBodyConverter
 */
public class DecodeRequestBodyConverter<T> implements Converter<T, RequestBody> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset CHARSET = StandardCharsets.UTF_8;

    public DecodeRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(@NotNull T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), CHARSET);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Flushing pushes the chars buffered in the JsonWriter and OutputStreamWriter into the
        // okio Buffer; without it readByteArray could return an empty or truncated body.
        jsonWriter.flush();
        byte[] bytes = buffer.readByteArray();
        // The whole body is held as a byte array, so its length is known before sending.
        return RequestBody.create(JSON_MEDIA_TYPE, bytes);
    }
}
