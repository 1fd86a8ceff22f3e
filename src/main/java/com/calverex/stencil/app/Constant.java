package com.calverex.stencil.app;

import android.app.Activity;

import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.utils.ActivityStackUtil;

/** The app's Activities as the launcher agent follows them: the one in front, and closing the others. */
public final class Constant {

    private Constant() {
    }

    /** The Activity in front, or null. */
    public static Activity getForeActivity() {
        return ActivityStackUtil.getForeActivity();
    }

    /** Closes every Activity of the app but the one in front. */
    public static void finishOtherActivity() {
        LauncherApplicationAgent agent = LauncherApplicationAgent.getInstance();
        if (agent == null) {
            return;
        }
        Activity fore = agent.getTopActivity();
        for (Activity activity : agent.getActivities()) {
            if (activity != fore) {
                activity.finish();
            }
        }
    }
}
