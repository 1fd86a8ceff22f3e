/*
 * The Bluetooth devices associated through the companion device manager, by address
 * (case-insensitive): name and type, kept in the app's preferences ("cdm_ble_devices") across
 * starts. Written from CdmBleManager.
 */
package com.calverex.smart.android.common.cdmbluetooth;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;
import com.calverex.smart.api.MicroContext;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Each device takes one preference entry. The key is the upper-cased address, and the value is a
 * JSON object holding the address, the name and the deviceType enum's name.
 */
public class CdmBleDeviceStorage {
    private final SharedPreferences preferences =
            MicroContext.getApplication().getSharedPreferences("cdm_ble_devices", Context.MODE_PRIVATE);

    /**
     * With Locale.ROOT, "aa:bb" and "AA:BB" map to one key in any device language. A null address
     * throws here, so every caller checks for null first.
     */
    private static String key(String address) {
        return address.toUpperCase(Locale.ROOT);
    }

    /**
     * A null device or address is ignored. A later save for the same address overwrites the entry,
     * and a JSONException leaves the store untouched.
     */
    public void saveDevice(CdmBleDevice device) {
        if (device == null || device.getAddress() == null) return;
        try {
            JSONObject json = new JSONObject().put("address", key(device.getAddress())).put("name", device.getName())
                    .put("deviceType", device.getDeviceType() == null ? null : device.getDeviceType().name());
            preferences.edit().putString(key(device.getAddress()), json.toString()).apply();
        } catch (JSONException ignored) {
        }
    }

    public CdmBleDevice getDevice(String address) {
        // A null address yields null without reading the preferences.
        String text = address == null ? null : preferences.getString(key(address), null);
        if (text == null) return null;
        try {
            JSONObject json = new JSONObject(text);
            // Whatever the entry holds, the rebuilt device is marked associated. A name or type
            // saved as null was dropped by put, so it reads back as null; a missing address field
            // or malformed JSON returns null.
            return new CdmBleDevice.Builder().setAddress(json.getString("address")).setName(json.optString("name", null))
                    .setDeviceType(CdmBleDeviceType.fromString(json.optString("deviceType", null))).setAssociated(true).build();
        } catch (JSONException e) {
            return null;
        }
    }

    public void removeDevice(String address) {
        if (address != null) preferences.edit().remove(key(address)).apply();
    }

    /** Writes what is still pending to disk. */
    public void flush() {
        preferences.edit().commit();
    }
}
