/* Outline helper left by the shrinker under this name: the doorbell call's channel, if it is made. */
package callback;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class DismissMessageCallback {
    private DismissMessageCallback() {
    }

    public static NotificationChannel findChannel(NotificationManager manager) {
        return manager.getNotificationChannel("thing_doorbell_front_new");
    }
}
