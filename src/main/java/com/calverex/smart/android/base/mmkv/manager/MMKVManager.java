/*
 * A named key-value store of the app (kept in the app's preferences of that name).
 */
package com.calverex.smart.android.base.mmkv.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

/**
 * Each instance wraps one private preferences file, chosen by the name given at construction.
 * Every setter except putParcelable writes through apply(). That updates the in-memory values at
 * once and reaches disk later, so those setters report no result.
 */
public class MMKVManager {
    private final SharedPreferences preferences;

    /**
     * Managers built with the same name share one file and see each other's writes, because the
     * system hands out one SharedPreferences per name.
     */
    public MMKVManager(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * A key stored under a different type throws ClassCastException here instead of returning
     * defaultValue; the same holds for the other getters.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * This is a snapshot of the keys at the time of the call. An empty store gives a zero-length
     * array, and the keys come in no set order.
     */
    public String[] allKeys() {
        return preferences.getAll().keySet().toArray(new String[0]);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    /** Keeps the value's parcel bytes (Base64). */
    public boolean putParcelable(String key, Parcelable value) {
        // Unlike the other setters, this one uses commit(), so it blocks until the write is done
        // and returns whether it succeeded. NO_WRAP keeps line breaks out of the stored text, and
        // the parcel is recycled even if writeToParcel throws.
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return preferences.edit().putString(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)).commit();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Returns defaultValue in several cases: the key is absent, the text is not valid Base64, the
     * class has no public static CREATOR field, or building the object throws.
     */
    public <T extends Parcelable> T getParcelable(String key, Class<T> clz, T defaultValue) {
        String text = preferences.getString(key, null);
        if (text == null) return defaultValue;
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the read position at the end of the bytes, so it must be rewound
            // before the creator reads from the start.
            parcel.setDataPosition(0);
            // get(null) reads the static field; a class without it raises NoSuchFieldException,
            // which the catch below turns into defaultValue.
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) clz.getField("CREATOR").get(null);
            // If the creator builds some other type, cast throws ClassCastException, which is
            // caught as a RuntimeException.
            return clz.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException | RuntimeException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }
}
