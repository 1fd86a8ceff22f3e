/*
 * The device Wi-Fi networks the app has associated or connected to, by BSSID (case-insensitive):
 * SSID, security type and frequency, kept in the app's preferences ("cdm_wifi_devices") across
 * starts. Written from CdmWifiManager.
 */
package com.calverex.smart.android.common.cdmwifi;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.common.cdmwifi.model.CdmWifiDevice;
import com.calverex.smart.android.common.cdmwifi.model.CdmWifiSecurityType;
import com.calverex.smart.api.MicroContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each network takes one preference entry. The key is the upper-cased BSSID, and the value is JSON
 * holding the bssid, the ssid, the securityType enum name and the frequency. Every read parses the
 * stored JSON again, since nothing is cached.
 */
public class CdmWifiDeviceStorage {
    private final SharedPreferences preferences =
            MicroContext.getApplication().getSharedPreferences("cdm_wifi_devices", Context.MODE_PRIVATE);

    /**
     * For example, "aa:bb:cc:dd:ee:ff" and "AA:BB:CC:DD:EE:FF" share one key; Locale.ROOT keeps
     * the upper-casing the same in any device language.
     */
    private static String key(String bssid) {
        return bssid.toUpperCase(Locale.ROOT);
    }

    /**
     * Builds a device from the parts and saves it, replacing any entry with the same BSSID.
     */
    public void saveDevice(String bssid, String ssid, CdmWifiSecurityType securityType, int frequency) {
        saveDevice(new CdmWifiDevice.Builder().setBssid(bssid).setSsid(ssid).setSecurityType(securityType)
                .setFrequency(frequency).build());
    }

    public void saveDevice(CdmWifiDevice device) {
        // A null device or BSSID stores nothing, and a JSONException skips the write.
        if (device == null || device.getBssid() == null) return;
        try {
            JSONObject json = new JSONObject().put("bssid", key(device.getBssid())).put("ssid", device.getSsid())
                    .put("securityType", device.getSecurityType().name()).put("frequency", device.getFrequency());
            preferences.edit().putString(key(device.getBssid()), json.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    public CdmWifiDevice getDevice(String bssid) {
        // A null BSSID answers null without reading the preferences.
        if (bssid == null) return null;
        String text = preferences.getString(key(bssid), null);
        if (text == null) return null;
        try {
            JSONObject json = new JSONObject(text);
            // A missing ssid reads as null and a missing frequency as 0. A missing or unknown
            // securityType name, or malformed JSON, makes the whole entry read as absent.
            return new CdmWifiDevice.Builder().setBssid(json.getString("bssid")).setSsid(json.optString("ssid", null))
                    .setSecurityType(CdmWifiSecurityType.valueOf(json.getString("securityType")))
                    .setFrequency(json.optInt("frequency")).build();
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public List<CdmWifiDevice> getAllDevices() {
        List<CdmWifiDevice> devices = new ArrayList<>();
        // Each stored key is read again through getDevice, and entries that fail to parse are left
        // out. The list can therefore be shorter than the number of keys, and it comes in no set
        // order.
        for (String bssid : preferences.getAll().keySet()) {
            CdmWifiDevice device = getDevice(bssid);
            if (device != null) devices.add(device);
        }
        return devices;
    }

    /**
     * The count parses every entry, so it includes only readable ones.
     */
    public int getDeviceCount() {
        return getAllDevices().size();
    }

    public boolean hasDevice(String bssid) {
        return getDevice(bssid) != null;
    }

    public String getSsid(String bssid) {
        CdmWifiDevice device = getDevice(bssid);
        return device == null ? null : device.getSsid();
    }

    public CdmWifiSecurityType getSecurityType(String bssid) {
        CdmWifiDevice device = getDevice(bssid);
        // An unknown BSSID reads as OPEN, so this alone cannot tell an absent network from a
        // stored open one.
        return device == null ? CdmWifiSecurityType.OPEN : device.getSecurityType();
    }

    public boolean removeDevice(String bssid) {
        // Returns false, and removes nothing, when the entry is absent or fails to parse.
        if (!hasDevice(bssid)) return false;
        preferences.edit().remove(key(bssid)).apply();
        return true;
    }

    public void clearAll() {
        // Removes every saved network in this file, applied in the background like the other
        // writes.
        preferences.edit().clear().apply();
    }

    /** Writes what is still pending to disk. */
    public void flush() {
        preferences.edit().commit();
    }
}
