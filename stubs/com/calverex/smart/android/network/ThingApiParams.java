/*
 * Stand-in for the device SDK's parameters of one cloud API call: its name, version, home id,
 * session flag and post data, which Business sends to the cloud stand-in.
 */
package com.calverex.smart.android.network;

import java.util.HashMap;
import java.util.Map;

public class ThingApiParams {
    private final String apiName;
    private final String apiVersion;
    private long gid;
    private boolean sessionRequire = true;
    private String session;
    private Map<String, Object> postData = new HashMap<>();

    public ThingApiParams(String apiName, String apiVersion) {
        this.apiName = apiName;
        this.apiVersion = apiVersion;
    }

    public ThingApiParams(String apiName, String apiVersion, String key, Object value) {
        this(apiName, apiVersion);
        putPostData(key, value);
    }

    public String getApiName() {
        return apiName;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public long getGid() {
        return gid;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public boolean getSessionRequire() {
        return sessionRequire;
    }

    public boolean isSessionRequire() {
        return sessionRequire;
    }

    public void setSessionRequire(boolean sessionRequire) {
        this.sessionRequire = sessionRequire;
    }

    public String getSession() {
        return session;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }

    public void setPostData(Map<String, Object> postData) {
        this.postData = postData;
    }

    public void putPostData(String key, Object value) {
        postData.put(key, value);
    }
}
