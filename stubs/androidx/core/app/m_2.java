/* The shrinker's outline under a short name (API 26's channel calls): o() lets a channel vibrate. */
package androidx.core.app;

import android.app.NotificationChannel;

public final class m_2 {
    private m_2() {
    }

    public static void o(NotificationChannel channel) {
        channel.enableVibration(true);
    }
}
