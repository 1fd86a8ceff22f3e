/*
 * The Matter share code page as its presenter sees it; the calls may come off the main thread.
 */
package com.calverex.smart.device.sharedevice.matter.view;

public interface IMatterShareView {
    void updateWifiName(String wifiName);

    /** Type 0: loading, 1: failed (with a refresh), with the text to show. */
    void updateLayerStatus(int type, String desc);

    void updateSetUpCode(String setUpCode);

    /** The milliseconds the code stays valid. */
    void updateCountDown(long seconds);

    void updateQrCode(String qrcodeUrl);
}
