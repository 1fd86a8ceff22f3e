/*
 * The voice assistants' guide pages (IFTTT, Amazon Echo, Google Home) that PersonalServiceImpl
 * hands out: each is a page of the cloud (the "cloud.url" setting) in the given language.
 * Written from its caller.
 */
package com.calverex.smart.personal.config;

import android.net.Uri;

public final class GoogleEchoUtils {
    private GoogleEchoUtils() {
    }

    public static String getIftttUrl(String lang) {
        return guide("ifttt", lang);
    }

    public static String getEchoUrl(String lang) {
        return guide("echo", lang);
    }

    public static String getGooogleHomeUrl(String lang) {
        return guide("google_home", lang);
    }

    private static String guide(String assistant, String lang) {
        String domain = System.getProperty("cloud.url", "http://localhost:8080");
        return Uri.parse(domain).buildUpon().appendEncodedPath("guide/" + assistant)
            .appendQueryParameter("lang", lang).build().toString();
    }
}
