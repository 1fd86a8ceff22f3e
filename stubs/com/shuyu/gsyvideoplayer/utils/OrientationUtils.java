/*
 * Stand-in for GSYVideoPlayer (com.shuyu, JitPack, not served): turns the screen for full-screen play.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private Activity activity;
    private int screenType;

    /**
     * The player argument is ignored, and only resolveByClick turns the screen; no sensor is used.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void resolveByClick() {
        if (activity == null) return;
        screenType = screenType == 0 ? 1 : 0;
        activity.setRequestedOrientation(screenType == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        activity = null;
    }
}
