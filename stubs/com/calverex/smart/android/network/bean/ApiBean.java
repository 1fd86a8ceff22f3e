/*
 * Stand-in for the device SDK's sub-request of a batch call (thing.m.api.batch.invoke): the API
 * name, version and post data of one call, as the cloud stand-in reads them.
 */
package com.calverex.smart.android.network.bean;

import com.calverex.smart.android.network.ThingApiParams;

import java.util.Map;

public class ApiBean {
    private final String a;
    private final String v;
    private final Map<String, Object> postData;

    public ApiBean(ThingApiParams params) {
        a = params.getApiName();
        v = params.getApiVersion();
        postData = params.getPostData();
    }

    public String getA() {
        return a;
    }

    public String getV() {
        return v;
    }

    public Map<String, Object> getPostData() {
        return postData;
    }
}
