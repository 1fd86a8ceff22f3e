/*
 * The app's analytics helper: an event with its values, handed to Umeng's analytics.
 */
package com.calverex.stencil.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public final class UmengHelper {
    private UmengHelper() {
    }

    public static void event(Context context, String eventId, Map<String, String> values) {
        MobclickAgent.onEventObject(context, eventId, new HashMap<String, Object>(values));
    }
}
