/*
 * A camera's ONVIF authentication: digest or WS-UsernameToken. The value is what the
 * authentication data point (onvif_auth_method) holds.
 */
package com.calverex.smart.camera.devicecontrol.mode;

public enum OnvifAuthenticationMode {
    DIGEST("0"), WS("1");

    private final String dpValue;

    OnvifAuthenticationMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
