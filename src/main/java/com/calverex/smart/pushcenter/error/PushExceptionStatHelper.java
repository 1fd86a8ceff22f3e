package com.calverex.smart.pushcenter.error;

import com.calverex.smart.android.common.utils.L;

import java.util.Map;

/**
 * Reports an exception of the push center: its code, message and extra fields, to the log.
 */
public final class PushExceptionStatHelper {
    private static final String TAG = "Push-Exception";

    private PushExceptionStatHelper() {
    }

    public static void statException(String errorCode, String message, Map<String, Object> extra) {
        L.e(TAG, errorCode + " " + message + (extra == null ? "" : " " + extra));
    }
}
