/* Part of the device SDK stand-in (com.tuya, not served): a Wi-Fi pairing run. */
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void stop();

    void onDestroy();
}
