package com.calverex.smart.plugin.tuniimageencryptuploadmanager.utils;

import com.calverex.smart.android.network.http.BusinessResponse;

/** A failed step of an upload, with the cloud's (or the HTTP) error code and message. */
public class BusinessException extends Exception {
    private final String errorCode;

    public BusinessException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public BusinessResponse toResponse() {
        BusinessResponse response = new BusinessResponse();
        response.setErrorCode(errorCode);
        response.setErrorMsg(getMessage());
        return response;
    }
}
