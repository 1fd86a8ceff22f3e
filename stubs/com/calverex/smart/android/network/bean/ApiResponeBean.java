/*
 * Stand-in for the device SDK's answer of one sub-request of a batch call: the API it answers, and
 * its result as JSON text.
 */
package com.calverex.smart.android.network.bean;

public class ApiResponeBean {
    private String api;
    private String result;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
