/*
 * Part of the device SDK stand-in (com.tuya, not served): the cloud API client. It sends an
 * ApiParams through TuyaCloud to the cloud stand-in and answers on the main thread, the result
 * parsed into the asked type and kept as JSON text in the BusinessResponse.
 */
package com.tuya.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaCloud;

import java.util.HashMap;
import java.util.Map;

public class Business {
    public interface ResultListener<T> {
        void onFailure(BusinessResponse bizResponse, T bizResult, String apiName);

        void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName);
    }

    public <T> void asyncRequest(TuyaApiParams params, Class<T> clazz, ResultListener<T> listener) {
        Map<String, Object> post = new HashMap<>(params.getPostData());
        post.put("version", params.getApiVersion());
        if (params.getGid() != 0) post.put("gid", params.getGid());
        BusinessResponse response = new BusinessResponse();
        response.apiName = params.getApiName();
        response.t = System.currentTimeMillis();
        TuyaCloud.call(params.getApiName(), post, TuyaCloud.answer(result -> {
            response.success = true;
            response.result = result == null ? null : JSON.toJSONString(result);
            listener.onSuccess(response, response.result == null ? null : JSON.parseObject(response.result, clazz), response.apiName);
        }, (code, message) -> {
            response.errorCode = code;
            response.errorMsg = message;
            listener.onFailure(response, null, response.apiName);
        }));
    }

    public <T> void asyncArrayList(TuyaApiParams params, Class<T> clazz, ResultListener<java.util.ArrayList<T>> listener) {
        asyncRequest(params, Object.class, new ResultListener<Object>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Object bizResult, String apiName) {
                listener.onFailure(bizResponse, null, apiName);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
                listener.onSuccess(bizResponse, bizResponse.result == null ? null : new java.util.ArrayList<>(JSON.parseArray(bizResponse.result, clazz)), apiName);
            }
        });
    }

    public void onDestroy() {
    }
}
