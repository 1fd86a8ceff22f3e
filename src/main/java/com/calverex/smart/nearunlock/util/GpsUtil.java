/* Whether location (GPS or network) is on. */
package com.calverex.smart.nearunlock.util;

import android.content.Context;
import android.location.LocationManager;

public final class GpsUtil {
    private GpsUtil() {
    }

    public static boolean isOPen(Context context) {
        // A null context counts as location off.
        if (context == null) return false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Either provider is enough: a phone with only network location on still counts as open,
        // and a missing LocationManager counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
