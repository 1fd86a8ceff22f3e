/* The shrinker's outline under a short name (API 26's channel calls): l() gives a channel its ring sound, k() its description. */
package androidx.core.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.net.Uri;

public final class n_2 {
    private n_2() {
    }

    public static void l(NotificationChannel channel, Uri sound) {
        channel.setSound(sound, Notification.AUDIO_ATTRIBUTES_DEFAULT);
    }

    public static void k(NotificationChannel channel) {
        channel.setDescription(String.valueOf(channel.getName()));
    }
}
