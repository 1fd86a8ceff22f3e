/*
 * Part of the device SDK stand-in (com.tuya, not served): a device-cloud API call, its name, version
 * and post data.
 */
package com.tuya.smart.android.network;

import java.util.HashMap;
import java.util.Map;

public class TuyaApiParams {
    private String apiName;
    private String apiVersion = "1.0";
    private final Map<String, Object> postData = new HashMap<>();

    public TuyaApiParams() {
    }

    public TuyaApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public String getSession() {
        return null;
    }
}
