/*
 * Stand-in for one of the shrinker's "outline" helpers (its name only borrows a library package):
 * a cloud API's parameters with one value, a group from the device SDK's data, the start of an
 * error's log line (the speech SDK's web controller appends the error's message), and a temporary
 * file's name (the function app package job's download).
 */
package com.google.android.gms.internal.mlkit_vision_barcode;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.GroupBean;

public final class MixedHelpers {
    private MixedHelpers() {
    }

    public static ApiParams apiParams(String apiName, String version, String key, Object value) {
        return new ApiParams(apiName, version, key, value);
    }

    public static GroupBean groupBean(long groupId) {
        return ThingHomeSdk.getDataInstance().getGroupBean(groupId);
    }

    public static StringBuilder errorLineStart(Exception e, String message) {
        return new StringBuilder(message);
    }

    /** The builder's text followed by the clock's nanosecond count, trimmed: a name no earlier call gave. */
    public static String nanoTimeName(StringBuilder builder) {
        return builder.append(System.nanoTime()).toString().trim();
    }
}
