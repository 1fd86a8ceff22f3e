/*
 * Stand-in for the device SDK's raw API request (com.tuya, not served): the named API of the
 * cloud stand-in is called and its result handed on as a JSON string or as the asked-for class.
 */
package com.tuya.smart.home.sdk.api;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.Map;

public class TuyaRequest {
    public <T> void requestWithApiNameWithoutSession(String apiName, String version, Map<String, Object> postData,
                                                     Class<T> cls, ITuyaDataCallback<T> callback) {
        Map<String, Object> params = postData == null ? new HashMap<>() : new HashMap<>(postData);
        params.put("version", version);
        TuyaCloud.call(apiName, params, TuyaCloud.answer(result -> {
            String json = result instanceof String ? (String) result : JSON.toJSONString(result);
            callback.onSuccess(cls == String.class ? cls.cast(json) : JSON.parseObject(json, cls));
        }, callback::onError));
    }

    /** The signed-in session is not modelled by the cloud stand-in: the same call as without one. */
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> postData,
                                       Class<T> cls, ITuyaDataCallback<T> callback) {
        requestWithApiNameWithoutSession(apiName, version, postData, cls, callback);
    }
}
