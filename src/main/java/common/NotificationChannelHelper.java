/* Outline helper left by the shrinker under this name: an Intent of an action. */
package common;

import android.content.Intent;

public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    public static Intent createIntent(String action) {
        return new Intent(action);
    }
}
