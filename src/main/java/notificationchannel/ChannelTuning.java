/* Outline helper left by the shrinker under this name: a call channel rings through Do Not Disturb. */
package notificationchannel;

import android.app.NotificationChannel;

public final class ChannelTuning {
    private ChannelTuning() {
    }

    public static void apply(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }
}
