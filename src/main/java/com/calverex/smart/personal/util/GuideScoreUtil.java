/*
 * Counts the user's entries into the app, which the guide to rate the app waits for
 * (GuideScoreService). Written from PersonalServiceImpl.
 */
package com.calverex.smart.personal.util;

import com.calverex.smart.android.base.utils.PreferencesUtil;

public final class GuideScoreUtil {
    static final String ENTER_APP_COUNT = "guide_score_enter_app_count";

    private GuideScoreUtil() {
    }

    public static void addEnterAppMessage() {
        PreferencesUtil.set(ENTER_APP_COUNT, String.valueOf(getEnterAppCount() + 1));
    }

    public static int getEnterAppCount() {
        try {
            return Integer.parseInt(PreferencesUtil.getString(ENTER_APP_COUNT, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
