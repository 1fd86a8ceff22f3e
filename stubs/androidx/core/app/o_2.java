/* The shrinker's outline under a short name (API 26's channel calls): a() makes the screen camera call's channel, n() lets a channel vibrate. */
package androidx.core.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class o_2 {
    private o_2() {
    }

    public static NotificationChannel a(CharSequence name) {
        return new NotificationChannel("thing_screen_camera_front_new", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void n(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
