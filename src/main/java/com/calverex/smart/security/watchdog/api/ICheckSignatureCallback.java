/*
 * Told by ResignMonitor whether the app's signature check passed.
 */
package com.calverex.smart.security.watchdog.api;

public interface ICheckSignatureCallback {
    void onResult(boolean success);
}
