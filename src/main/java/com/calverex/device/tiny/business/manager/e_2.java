/*
 * The shrinker's outline log helper (its name is the shrinker's): the text and the failure,
 * logged under the tag.
 */
package com.calverex.device.tiny.business.manager;

import com.calverex.smart.android.common.utils.L;

public final class e_2 {
    private e_2() {
    }

    public static void j(String text, String tag, Throwable e) {
        L.e(tag, text + e);
    }
}
