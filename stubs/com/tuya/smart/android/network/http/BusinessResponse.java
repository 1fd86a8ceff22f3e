/*
 * Part of the device SDK stand-in (com.tuya, not served): the outcome of a Business call, with the
 * cloud's answer as a JSON text.
 */
package com.tuya.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String result;
    public String apiName;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getResult() {
        return result;
    }

    public String getApiName() {
        return apiName;
    }
}
