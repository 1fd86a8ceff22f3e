/*
 * Outline helper left by the shrinker under this short name: puts two post values on the request,
 * the first pair as given and the last key with the number; logs a message with an exception.
 */
package com.alibaba.sdk.android.httpdns;

import com.calverex.smart.android.network.ThingApiParams;

public final class r_2 {
    private r_2() {
    }

    public static void r(int value, ThingApiParams params, String key1, Object value1, String key2) {
        params.putPostData(key1, value1);
        params.putPostData(key2, value);
    }

    /** Logs the message with the exception that ended the step, under the tag. */
    public static void t(Exception e, StringBuilder message, String tag) {
        com.calverex.smart.camera.utils.L.e(tag, message.append(e).toString());
    }
}
