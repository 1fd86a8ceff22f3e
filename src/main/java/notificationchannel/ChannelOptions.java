/* Outline helper left by the shrinker under this name: a call channel shows its badge. */
package notificationchannel;

import android.app.NotificationChannel;

public final class ChannelOptions {
    private ChannelOptions() {
    }

    public static void apply(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
