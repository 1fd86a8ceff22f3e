/* Outline helper left by the shrinker under this name: the doorbell call channel's first and last steps. */
package notificationchannel;

import android.app.Notification;
import android.app.NotificationChannel;

public final class ChannelPreparation {
    private ChannelPreparation() {
    }

    /** No step of its own: the channel is made by the calls after it. */
    public static void prepare() {
    }

    public static void finish(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
