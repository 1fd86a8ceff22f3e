/*
 * A map page's opener that MapManager loads by name (com.solvivik.smart.map.MapService, in no file:
 * without it MapManager opens its route).
 */
package com.solvivik.smart.service;

import android.content.Context;

public interface MiffyMapService {
    void openMap(Context context, double lon, double lat, String ssid, String ssidPassword, int requestCode);
}
