/* Outline helper left by the shrinker under this name: the screen camera call's notification goes to its channel. */
package notification;

import android.app.Notification;

public final class NotificationTweaker {
    private NotificationTweaker() {
    }

    public static void tweak(Notification.Builder builder) {
        builder.setChannelId(channel.ChannelInitializer.CHANNEL_ID);
    }
}
