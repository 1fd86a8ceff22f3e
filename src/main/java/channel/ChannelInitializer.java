/* Outline helper left by the shrinker under this name: the screen camera call's notification channel. */
package channel;

import android.app.Notification;
import android.app.NotificationChannel;

public final class ChannelInitializer {
    public static final String CHANNEL_ID = "thing_screen_camera_front_new";

    private ChannelInitializer() {
    }

    /** No step of its own: the channel is made by the calls after it. */
    public static void initialize() {
    }

    public static void configure(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
