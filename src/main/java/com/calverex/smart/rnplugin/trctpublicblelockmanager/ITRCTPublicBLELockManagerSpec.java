package com.calverex.smart.rnplugin.trctpublicblelockmanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/** What JavaScript asks of the public BLE lock module: the locks' geofences, the map to pick one, and the phone's support. */
public interface ITRCTPublicBLELockManagerSpec {
    void addGeofenceForBLELock(ReadableMap rnGeofenceInfo, Callback success, Callback failure);

    void changeGeofenceStatus(ReadableMap rnGeofenceInfo, Callback success, Callback failure);

    void checkBLELockSupported(Callback success, Callback failure);

    void checkSystemServices(Callback success, Callback failure);

    void isReachedGeofenceRegistrationsLimit(Callback success, Callback failure);

    void openMapView(ReadableMap rnGeofenceInfo, Callback success, Callback failure);

    void openSystemSetting(Callback success, Callback failure);

    void updateGeofenceForBLELock(ReadableMap rnGeofenceInfo, Callback success, Callback failure);
}
