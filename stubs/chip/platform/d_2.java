/* The shrinker's outline under a short name (API 26's channel calls): p() gives a call channel the ring's vibration,
 * d() is the doorbell call's former channel, if it is still made. */
package chip.platform;

import android.app.NotificationManager;
import android.app.NotificationChannel;

public final class d_2 {
    private d_2() {
    }

    public static void p(NotificationChannel channel) {
        channel.setVibrationPattern(new long[]{1500, 500});
    }

    public static NotificationChannel d(NotificationManager manager) {
        return manager.getNotificationChannel("thing_doorbell_front");
    }
}
