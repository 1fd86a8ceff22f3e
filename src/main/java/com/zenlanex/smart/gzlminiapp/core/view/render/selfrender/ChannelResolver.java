/* Outline helper left by the shrinker under this name: the screen camera call's channel, if it is made. */
package com.zenlanex.smart.gzlminiapp.core.view.render.selfrender;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelResolver {
    private ChannelResolver() {
    }

    public static NotificationChannel resolve(NotificationManager manager) {
        return manager.getNotificationChannel("thing_screen_camera_front_new");
    }
}
