/*
 * Static helpers for API-33 calls: reading the ordinals of the four ICU hour-cycle constants,
 * building an empty ResolveInfoFlags, casting an object to OnBackInvokedCallback and registering
 * such a callback with a dispatcher.
 */
package androidx.activity;

import android.content.pm.PackageManager;
import android.icu.text.DateFormat;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class Api33Impl {

    public static int hourCycle23Ordinal() {
        // ordinal() reflects each constant's declaration position in the platform enum, so these
        // ints compare correctly only with ordinals of that same enum.
        return DateFormat.HourCycle.HOUR_CYCLE_23.ordinal();
    }

    public static int hourCycle24Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_24.ordinal();
    }

    public static int hourCycle11Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_11.ordinal();
    }

    public static PackageManager.ResolveInfoFlags noResolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static OnBackInvokedCallback asOnBackInvokedCallback(Object callback) {
        // The cast throws ClassCastException when the object does not implement
        // OnBackInvokedCallback.
        return (OnBackInvokedCallback) callback;
    }

    public static void registerOverlayOnBackInvokedCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // 1000000 is passed as the priority, the first parameter of registerOnBackInvokedCallback.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static int hourCycle12Ordinal() {
        return DateFormat.HourCycle.HOUR_CYCLE_12.ordinal();
    }

}
