package com.calverex.smart.pushcenter.error;

/**
 * The push center's error codes for its exception reports.
 */
public enum PushErrorCodeEnum {
    /** The alarm sound could not be played. */
    ERROR_CODE_110008("110008");

    private final String errorCode;

    PushErrorCodeEnum(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
