/*
 * Stand-in for the device SDK's cloud API client: it posts an ApiParams to the cloud stand-in
 * (standin.cloud.CloudServer) and parses the answer into the asked type; asynchronous calls answer
 * on the main thread, and none after onDestroy.
 */
package com.calverex.smart.android.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.android.network.http.BusinessResponse;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import standin.cloud.CloudServer;

public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    /** A listener that hands a call's result to success, and a failure's code and message to error. */
    public static <T> ResultListener<T> answer(Consumer<T> success, BiConsumer<String, String> error) {
        return new ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                error.accept(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                success.accept(bizResult);
            }
        };
    }

    private interface Parser<T> {
        T parse(String json);
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON_TYPE = MediaType.get("application/json; charset=utf-8");

    private volatile boolean destroyed;

    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, ResultListener<T> listener) {
        async(params, json -> JSON.parseObject(json, clazz), listener);
    }

    /** As above; with a key, the answer's value under that key is the result. */
    public <T> void asyncRequest(ThingApiParams params, Class<T> clazz, String key, ResultListener<T> listener) {
        async(params, json -> key == null ? JSON.parseObject(json, clazz) : JSON.parseObject(json).getObject(key, clazz), listener);
    }

    public <T> void asyncArrayList(ThingApiParams params, Class<T> clazz, ResultListener<ArrayList<T>> listener) {
        async(params, json -> json == null ? null : new ArrayList<>(JSON.parseArray(json, clazz)), listener);
    }

    public void asyncRequestBoolean(ThingApiParams params, ResultListener<Boolean> listener) {
        asyncRequest(params, Boolean.class, listener);
    }

    /** The answer as it comes, a JSON object. */
    public void asyncRequest(ThingApiParams params, ResultListener<JSONObject> listener) {
        asyncRequest(params, JSONObject.class, listener);
    }

    public <T> BusinessResult<T> syncRequest(ThingApiParams params, Class<T> clazz) {
        return request(params, json -> JSON.parseObject(json, clazz));
    }

    public void cancelAll() {
        destroyed = true;
    }

    public void onDestroy() {
        destroyed = true;
    }

    private <T> void async(ThingApiParams params, Parser<T> parser, ResultListener<T> listener) {
        EXECUTOR.execute(() -> {
            BusinessResult<T> result = request(params, parser);
            MAIN.post(() -> {
                if (destroyed || listener == null) return;
                if (result.getBizResponse().isSuccess()) {
                    listener.onSuccess(result.getBizResponse(), result.getBizResult(), result.getApiName());
                } else {
                    listener.onFailure(result.getBizResponse(), result.getBizResult(), result.getApiName());
                }
            });
        });
    }

    private <T> BusinessResult<T> request(ThingApiParams params, Parser<T> parser) {
        BusinessResponse response = new BusinessResponse();
        response.setApiName(params.getApiName());
        T value = null;
        JSONObject body = new JSONObject();
        body.put("a", params.getApiName());
        body.put("v", params.getApiVersion());
        body.put("gid", params.getGid());
        body.put("postData", params.getPostData());
        Request request = new Request.Builder().url(CloudServer.url() + "/api")
                .post(RequestBody.create(body.toJSONString(), JSON_TYPE)).build();
        try (Response http = ThingSmartNetWork.getOkHttpClient().newCall(request).execute()) {
            JSONObject answer = JSON.parseObject(http.body().string());
            response.setSuccess(answer.getBooleanValue("success"));
            response.setErrorCode(answer.getString("errorCode"));
            response.setErrorMsg(answer.getString("errorMsg"));
            Object result = answer.get("result");
            response.setResult(result == null ? null : JSON.toJSONString(result));
            if (response.isSuccess()) value = parser.parse(response.getResult());
        } catch (Exception e) {
            response.setSuccess(false);
            response.setErrorCode("NETWORK_ERROR");
            response.setErrorMsg(e.getMessage());
        }
        return new BusinessResult<>(response, value, params.getApiName());
    }
}
