/* Outline helper left by the shrinker under this name: a camera channel's light and lock screen. */
package channelsetup;

import android.app.Notification;
import android.app.NotificationChannel;

public final class ChannelFeatures {
    private ChannelFeatures() {
    }

    public static void applyPrimaryFeature(NotificationChannel channel) {
        channel.enableLights(true);
    }

    public static void applyExtraFeature(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
