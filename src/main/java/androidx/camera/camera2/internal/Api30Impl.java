/*
 * Static API-30 wrappers for window-inset animations, inset builders, and the appearance and
 * behavior calls of WindowInsetsController. The status-bar and navigation-bar helpers come in
 * set/clear pairs. Each pair writes one appearance bit through setSystemBarsAppearance(value,
 * mask) and leaves the other bits unchanged.
 */
package androidx.camera.camera2.internal;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class Api30Impl {

    public static WindowInsetsAnimation newWindowInsetsAnimation(int typeMask, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        // typeMask may combine several inset types, and the same insets are applied to each type
        // in it.
        builder.setInsets(typeMask, insets);
    }

    public static void setLightStatusBars(WindowInsetsController windowInsetsController) {
        // 8 is APPEARANCE_LIGHT_STATUS_BARS: passing it as value and mask turns dark status icons
        // on, while clearLightStatusBars clears it.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void castToWindowInsetsAnimation(Object animation) {
        WindowInsetsAnimation insetsAnimation = (WindowInsetsAnimation) animation;
    }

    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        // Mask 8 limits the write to that one bit and value 0 clears it; for example, an
        // appearance of 24 becomes 16.
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void setLightNavigationBars(WindowInsetsController windowInsetsController) {
        // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS: set here, cleared by clearLightNavigationBars.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void clearLightNavigationBars(WindowInsetsController windowInsetsController) {
        // Likewise, mask 16 with value 0 clears only that bit; an appearance of 24 becomes 8.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void setShowTransientBarsBySwipe(WindowInsetsController windowInsetsController) {
        // Passes the fixed behavior value 2, so no other behavior can be chosen through this
        // helper.
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
