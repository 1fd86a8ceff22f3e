package androidx.camera.camera2.internal;

import android.graphics.Insets;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.WindowInsetsController;
import android.view.animation.Interpolator;

public abstract class a_2 {

    public static WindowInsetsAnimation i(int typeMask, Interpolator interpolator, long durationMillis) {
        // The animation starts with fraction 0; duration is in milliseconds.
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

    public static void l(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }

    public static void n(WindowInsetsController windowInsetsController) {
        // 8 is APPEARANCE_LIGHT_STATUS_BARS: passing it as value and mask turns dark status icons
        // on, while t clears it.
        windowInsetsController.setSystemBarsAppearance(8, 8);
    }

    public static void o(Object animation) {
        WindowInsetsAnimation insetsAnimation = (WindowInsetsAnimation) animation;
    }

    public static void t(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 8);
    }

    public static void v(WindowInsetsController windowInsetsController) {
        // 16 is APPEARANCE_LIGHT_NAVIGATION_BARS: set here, cleared by x.
        windowInsetsController.setSystemBarsAppearance(16, 16);
    }

    public static void x(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }

    public static void z(WindowInsetsController windowInsetsController) {
        // 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE: hidden bars show briefly on a swipe.
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
