/*
 * Outline helper left by the shrinker: puts two post values on the request,
 * the first pair as given and the last key with the number; logs a message with an exception.
 */
package com.alibaba.sdk.android.httpdns;

import com.calverex.smart.android.network.ThingApiParams;

public final class PostDataAndErrorLog {
    private PostDataAndErrorLog() {
    }

    public static void putPostValues(int value, ThingApiParams params, String key1, Object value1, String key2) {
        params.putPostData(key1, value1);
        params.putPostData(key2, value);
    }

    /** Logs the message with the exception that ended the step, under the tag. */
    public static void logError(Exception e, StringBuilder message, String tag) {
        com.calverex.smart.camera.utils.L.e(tag, message.append(e).toString());
    }
}
