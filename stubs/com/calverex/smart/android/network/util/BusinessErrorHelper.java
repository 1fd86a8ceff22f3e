/*
 * Stand-in for the device SDK's error kinds: a request that never reached the cloud
 * (Business's NETWORK_ERROR) is a network error (1); every other code is another error (-1).
 */
package com.calverex.smart.android.network.util;

public final class BusinessErrorHelper {
    private BusinessErrorHelper() {
    }

    public static int getErrorTypeByCode(String errorCode) {
        return "NETWORK_ERROR".equals(errorCode) ? 1 : -1;
    }
}
