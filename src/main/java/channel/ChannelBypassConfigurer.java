/* Outline helper left by the shrinker under this name: a call channel rings through Do Not Disturb. */
package channel;

import android.app.NotificationChannel;

public final class ChannelBypassConfigurer {
    private ChannelBypassConfigurer() {
    }

    public static void configure(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }
}
