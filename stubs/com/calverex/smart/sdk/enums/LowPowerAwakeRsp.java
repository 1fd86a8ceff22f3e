/* Stand-in for the device SDK's answer to a low-power wake-up (how the device was woken). */
package com.calverex.smart.sdk.enums;

public class LowPowerAwakeRsp {
    private int responseType;

    public int getResponseType() { return responseType; }
    public void setResponseType(int responseType) { this.responseType = responseType; }
}
