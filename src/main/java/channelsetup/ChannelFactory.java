/* Outline helper left by the shrinker under this name: the camera's message channel and its badge. */
package channelsetup;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static NotificationChannel createNotifyChannel(CharSequence name) {
        return new NotificationChannel("thing_camera_notify", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyFactoryDefault(NotificationChannel channel) {
        channel.setShowBadge(true);
    }
}
