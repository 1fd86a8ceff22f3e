/*
 * An outline log helper: the text and the failure, logged as an error under the tag.
 */
package com.calverex.device.tiny.business.manager;

import com.calverex.smart.android.common.utils.L;

public final class ErrorLogHelper {
    private ErrorLogHelper() {
    }

    public static void logError(String text, String tag, Throwable e) {
        L.e(tag, text + e);
    }
}
