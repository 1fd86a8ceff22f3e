/*
 * Stand-in for the Umeng analytics SDK (not served): no analytics service reaches this machine,
 * so events and pages go nowhere.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
