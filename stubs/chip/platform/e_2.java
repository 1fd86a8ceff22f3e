/* The shrinker's outline under a short name (API 26's channel calls): t() deletes the doorbell call's channel. */
package chip.platform;

import android.app.NotificationManager;

public final class e_2 {
    private e_2() {
    }

    public static void t(NotificationManager manager) {
        manager.deleteNotificationChannel("thing_doorbell_front_new");
    }
}
