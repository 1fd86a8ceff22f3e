/*
 * Keeps one shared holder of the device's last known network location, falling back to fixed
 * coordinates when none is known. init must run first, since updateLastLocation reads the context
 * and LocationManager it stores.
 */
package com.solvivik.smart.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

public class LocationUtil {
    public static LocationUtil instance;
    public LocationManager locationManager;
    public Context context;
    /**
     * Null until init finds a network fix or getDefaultLocation fills in the fallback.
     * updateLastLocation can set it back to null when the provider has no last fix.
     */
    public Location lastLocation;

    public static LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public Location getDefaultLocation() {
        if (null == lastLocation) {
            lastLocation = new Location(LocationManager.GPS_PROVIDER);
            lastLocation.setLatitude(39.930429);
            lastLocation.setLongitude(116.36115);
        }
        return lastLocation;
    }

    public void init(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.context = context;

        updateLastLocation();
    }

    public final void updateLastLocation() {
        // Both fine and coarse permission must be granted; otherwise lastLocation keeps its
        // previous value.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
    }
}
