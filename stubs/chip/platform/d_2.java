/* The shrinker's outline under a short name (API 26's channel calls): p() gives a call channel the ring's vibration. */
package chip.platform;

import android.app.NotificationChannel;

public final class d_2 {
    private d_2() {
    }

    public static void p(NotificationChannel channel) {
        channel.setVibrationPattern(new long[]{1500, 500});
    }
}
