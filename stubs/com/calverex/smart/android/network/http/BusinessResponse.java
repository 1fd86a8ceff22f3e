/*
 * Stand-in for the device SDK's response of one cloud API call: success, its error code and
 * message, and the result as JSON text, as the cloud stand-in (standin.cloud.CloudServer) sends it.
 */
package com.calverex.smart.android.network.http;

public class BusinessResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public String result;
    public String apiName;
    /** When the answer came (ms). */
    public long t;
    /** The stand-in always asks the cloud stand-in: no answer comes from a cache. */
    public boolean isFormCache;

    public boolean isFormCache() {
        return isFormCache;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }
}
