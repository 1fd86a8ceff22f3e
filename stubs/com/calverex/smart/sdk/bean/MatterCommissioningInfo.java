/*
 * Stand-in for the device SDK's bean of a Matter device's open commissioning window: just data, the
 * manual setup code, the QR code's payload and the seconds the window stays open.
 */
package com.calverex.smart.sdk.bean;

public class MatterCommissioningInfo {
    public String setupCode;
    public String qrCode;
    public long timeout;
}
