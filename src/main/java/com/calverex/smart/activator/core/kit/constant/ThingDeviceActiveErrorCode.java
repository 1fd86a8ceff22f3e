/*
 * The activator core kit's own error codes, reported to an activation listener as strings (the
 * cloud's and the radios' codes pass through unchanged).
 */
package com.calverex.smart.activator.core.kit.constant;

public enum ThingDeviceActiveErrorCode {
    INVALID_PARAMETER("1001"),
    GET_TOKEN_FAILURE("1002"),
    WIFI_PASSWORD_ERROR("1003"),
    REPLACE_PID_INVALID("1004"),
    BUSINESS_NETWORK_ERROR("1005"),
    NOT_FOUND_ROUTER("1006"),
    CANNOT_NOT_CONNECT_ROUTER("1007"),
    MESH_FAILURE_CAN_RETRY("1008"),
    SUB_DEV_OVER_LIMIT("1009");

    private final String errorCode;

    ThingDeviceActiveErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
