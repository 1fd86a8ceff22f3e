/*
 * Stand-in for the device SDK's camera pairing (the camera reads the network and token from a QR
 * code that the phone shows): started and stopped like the other pairing runs.
 */
package com.calverex.smart.sdk.api;

public interface IThingCameraDevActivator extends IThingActivator {
    /** Hands the listener the QR code's text (onQRCodeSuccess) without starting the run. */
    void createQRCode();
}
