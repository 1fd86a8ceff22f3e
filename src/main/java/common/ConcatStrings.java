/* Outline helper left by the shrinker under this name: the doorbell call's notification goes to its channel. */
package common;

import android.app.Notification;

public final class ConcatStrings {
    private ConcatStrings() {
    }

    public static void applyTo(Notification.Builder builder) {
        builder.setChannelId("thing_doorbell_front_new");
    }
}
