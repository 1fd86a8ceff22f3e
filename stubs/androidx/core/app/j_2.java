/*
 * The shrinker's outline under a short name (API 26's haptic effect call): j() is the settings'
 * short pulse, a 50 ms one-shot at the default strength; f() is the screen camera call's former
 * notification channel, if it is still made.
 */
package androidx.core.app;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

public final class j_2 {
    private j_2() {
    }

    public static VibrationEffect j() {
        return VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static NotificationChannel f(NotificationManager manager) {
        return manager.getNotificationChannel("thing_screen_camera_front");
    }
}
