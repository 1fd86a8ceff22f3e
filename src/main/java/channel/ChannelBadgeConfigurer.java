/* Outline helper left by the shrinker under this name: a call channel shows its badge. */
package channel;

import android.app.NotificationChannel;

public final class ChannelBadgeConfigurer {
    private ChannelBadgeConfigurer() {
    }

    public static void configure(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
