/* Stand-in for the camera SDK's key-value store of camera settings. */
package com.calverex.smart.android.camera.sdk.api;

public interface ICameraSp {
    void putString(String key, String value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    void putBoolean(String key, boolean value);

    String getString(String key, String defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    boolean getBoolean(String key, boolean defValue);

    void clear();
}
