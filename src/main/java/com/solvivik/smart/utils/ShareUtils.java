/*
 * Builds topic share URLs from a fixed share address, the app's default language and a topic id;
 * SharePop calls shareTopicUrl for its first item and shareTopicLink for the others.
 */
package com.solvivik.smart.utils;

import android.app.Activity;

/**
 * 分享
 */
public class ShareUtils {

    public static void shareTopicUrl(Activity activity, String topicId) {
        String url = "https://share.example/#/topics-share?" +
                "lang=" + AppUtil.getInstance().getDefaultLanguage() +
                "&id=" + topicId;
    }

    public static void shareTopicLink(Activity activity, String topicId) {
        String url = "https://share.example/#/topics-share?" +
                "lang=" + AppUtil.getInstance().getDefaultLanguage() +
                "&id=" + topicId;
    }
}
