/* A geofence event told to a lock's page (its name and whether it holds). */
package com.calverex.smart.nearunlockapi.callback;

public interface GeoFenceEventCallBack {
    void onCall(String event, boolean status);
}
