/*
 * Part of the device SDK stand-in (com.tuya, not served): how its managers reach the device cloud,
 * the one cloud stand-in (standin.cloud.CloudServer, at its "cloud.url" setting). Each call is a
 * POST of {"a": apiName, "v": version, "postData": {...}} to <url>/api, answered by
 * {"success":true,"result":...} or {"success":false,"errorCode":"...","errorMsg":"..."}. The call
 * runs on a worker thread and its outcome reaches the caller on the main thread.
 */
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.cloud.CloudServer;

public class TuyaCloud {
    public interface Answer {
        void onSuccess(Object result);

        void onError(String code, String message);
    }

    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static final Handler main = new Handler(Looper.getMainLooper());

    /** An answer that only tells the callback whether the cloud took the call. */
    public static Answer result(com.tuya.smart.sdk.api.IResultCallback callback) {
        return answer(result -> callback.onSuccess(), callback::onError);
    }

    /** An answer that hands the result to success, and a failure's code and message to error. */
    public static Answer answer(Consumer<Object> success, BiConsumer<String, String> error) {
        return new Answer() {
            @Override
            public void onSuccess(Object result) {
                success.accept(result);
            }

            @Override
            public void onError(String code, String message) {
                error.accept(code, message);
            }
        };
    }

    /** The result as a bean of the given type. */
    public static <T> T bean(Object result, Class<T> type) {
        return JSON.parseObject(JSON.toJSONString(result), type);
    }

    /** The result as a list of beans of the given type. */
    public static <T> List<T> beans(Object result, Class<T> type) {
        return JSON.parseArray(JSON.toJSONString(result), type);
    }

    public static void call(String apiName, Map<String, Object> params, Answer answer) {
        String url = CloudServer.url() + "/api";
        JSONObject call = new JSONObject();
        call.put("a", apiName);
        call.put("v", params.containsKey("version") ? params.remove("version") : "1.0");
        if (params.containsKey("gid")) call.put("gid", params.remove("gid")); // the home the call is for
        call.put("postData", params);
        String body = call.toJSONString();
        worker.execute(() -> {
            try (Response response = client.newCall(new Request.Builder().url(url)
                    .post(RequestBody.create(body, MediaType.get("application/json"))).build()).execute()) {
                JSONObject json = JSON.parseObject(response.body().string());
                if (json.getBooleanValue("success")) {
                    main.post(() -> answer.onSuccess(json.get("result")));
                } else {
                    main.post(() -> answer.onError(json.getString("errorCode"), json.getString("errorMsg")));
                }
            } catch (Exception e) {
                main.post(() -> answer.onError("NETWORK_ERROR", String.valueOf(e.getMessage())));
            }
        });
    }
}
