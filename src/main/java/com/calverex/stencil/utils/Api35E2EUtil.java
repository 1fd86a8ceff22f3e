/*
 * Whether the app's pages are drawn edge to edge: Android 15 forces it on an app that targets it,
 * so a page pads its bars itself.
 */
package com.calverex.stencil.utils;

import android.content.Context;
import android.os.Build;

public final class Api35E2EUtil {
    private Api35E2EUtil() {
    }

    public static boolean forceEdge2Edge(Context context) {
        return Build.VERSION.SDK_INT >= 35 && context != null && context.getApplicationInfo().targetSdkVersion >= 35;
    }
}
