/*
 * A request that a mini app's config asks to be made before its pages load (preFetch): the API,
 * its version (method) and its parameters, whose {{name}} values are filled from the launch.
 */
package com.zenlanex.smart.gzlminiapp.core.bean;

import java.util.Map;

import androidx.annotation.Keep;

@Keep
public class GZLPreFetchBean {
    private String api;
    private String method;
    private Map<String, String> data;
    private Map<String, String> extData;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getExtData() {
        return extData;
    }

    public void setExtData(Map<String, String> extData) {
        this.extData = extData;
    }

}
