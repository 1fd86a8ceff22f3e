/* Outline helper left by the shrinker under this name: the camera's doorbell channel. */
package channelsetup;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class ChannelPreparation {
    private ChannelPreparation() {
    }

    /** No step of its own: the channel is made by the calls after it. */
    public static void prepare() {
    }

    public static NotificationChannel createCameraChannel(CharSequence name) {
        return new NotificationChannel("thing_camera", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void applyPreparedDefault(NotificationChannel channel) {
        channel.setBypassDnd(true);
    }
}
