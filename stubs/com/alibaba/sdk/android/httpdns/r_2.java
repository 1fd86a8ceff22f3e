/*
 * Outline helper left by the shrinker under this short name: puts two post values on the request,
 * the first pair as given and the last key with the number.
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
}
