package com.calverex.smart.uispecs.component.util;

import android.content.Context;

import com.calverex.smart.ThingThemeUtil;

/** Screen size helpers of the UI spec components. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return ThingThemeUtil.dp2px(context, dp);
    }
}
