/*
 * Result of an extension API call, made only through the static factories. A success carries
 * optional data with null error fields; a failure carries an error code and message with null
 * data.
 */
package com.zenlanex.smart.gzlminiapp.core.api.miniapp;

import androidx.annotation.Keep;

public class ExtApiResult {
    @Keep
    public Object data;
    public boolean isSuccess;
    public String errorCode;
    public String errorMsg;



    /**
     * Private, so each new result comes from a factory.
     */
    private ExtApiResult(boolean isSuccess, Object data, String errorCode, String errorMsg) {
        this.data = data;
        this.isSuccess = isSuccess;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static ExtApiResult newFailResult(String errorCode, String errorMsg) {
        return new ExtApiResult(false, null, errorCode, errorMsg);
    }

    public static ExtApiResult newSuccessResult(Object data) {
        return new ExtApiResult(true, data, null, null);
    }

    public static ExtApiResult newSuccessResult() {
        return new ExtApiResult(true, null, null, null);
    }

}
