/* The shrinker's outline under a short name (API 26's channel calls): s() deletes the screen camera call's channel. */
package androidx.core.app;

import android.app.NotificationManager;

public final class l_2 {
    private l_2() {
    }

    public static void s(NotificationManager manager) {
        manager.deleteNotificationChannel("thing_screen_camera_front_new");
    }
}
