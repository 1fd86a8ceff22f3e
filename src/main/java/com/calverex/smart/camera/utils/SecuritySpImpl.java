/* The camera settings store (ICameraSp) over one private SharedPreferences file of the app. */
package com.calverex.smart.camera.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.camera.sdk.api.ICameraSp;

public class SecuritySpImpl implements ICameraSp {
    /**
     * Used only by toString, to tell instances apart in logs.
     */
    private final String name;
    private final SharedPreferences sp;

    public SecuritySpImpl(Context context, String name) {
        this.name = name;
        // MODE_PRIVATE keeps the file readable only by this app; instances built with the same
        // name use one file and see each other's writes.
        this.sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Each put opens its own editor and applies asynchronously: the getters see the new value at
     * once, the disk write happens later, and no success result is returned.
     */
    @Override public void putString(String key, String value) { sp.edit().putString(key, value).apply(); }
    @Override public void putInt(String key, int value) { sp.edit().putInt(key, value).apply(); }
    @Override public void putLong(String key, long value) { sp.edit().putLong(key, value).apply(); }
    @Override public void putBoolean(String key, boolean value) { sp.edit().putBoolean(key, value).apply(); }
    /**
     * Each getter returns the default for a missing key; a key stored with a different type makes
     * the SharedPreferences getter throw a ClassCastException.
     */
    @Override public String getString(String key, String defValue) { return sp.getString(key, defValue); }
    @Override public int getInt(String key, int defValue) { return sp.getInt(key, defValue); }
    @Override public long getLong(String key, long defValue) { return sp.getLong(key, defValue); }
    @Override public boolean getBoolean(String key, boolean defValue) { return sp.getBoolean(key, defValue); }
    /**
     * Removes every key in this file, not just those written through this object.
     */
    @Override public void clear() { sp.edit().clear().apply(); }

    @Override
    public String toString() {
        return "SecuritySpImpl{" + name + "}";
    }
}
