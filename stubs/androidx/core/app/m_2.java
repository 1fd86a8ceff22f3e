/* The shrinker's outline under a short name (API 26's channel calls): o() lets a channel vibrate, u() gives it a green light. */
package androidx.core.app;

import android.graphics.Color;
import android.app.NotificationChannel;

public final class m_2 {
    private m_2() {
    }

    public static void o(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    public static void u(NotificationChannel channel) {
        channel.setLightColor(Color.GREEN);
    }
}
