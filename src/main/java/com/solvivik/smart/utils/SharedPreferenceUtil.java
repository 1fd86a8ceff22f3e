/*
 * Process-wide wrapper around one SharedPreferences file, shareData, that stores and reads values
 * by their boxed type. init must be called with a Context before any put, get or remove, because
 * all three open the file through that context. put and get pick the typed accessor from the
 * value's simple class name, so the default passed to get also decides the type that is read.
 */
package com.solvivik.smart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

/**
 * SharedPreferences工具类
 */
public final class SharedPreferenceUtil {

    public Context context;
    public static SharedPreferenceUtil instance;

    /**
     * An unlocked check is followed by a second check under the class lock, so the instance is
     * created at most once.
     */
    public static SharedPreferenceUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferenceUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferenceUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void put(String key, Object object) {
        // A null object throws at getClass; types other than Integer, Boolean, Float, Long and
        // String match no branch, so apply commits an empty edit and nothing is stored.
        String classSimpleName = object.getClass().getSimpleName();
        SharedPreferences sharedPreferences = context.getSharedPreferences("shareData", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if ("Integer".equals(classSimpleName)) {
            edit.putInt(key, (int) object);
        } else if ("Boolean".equals(classSimpleName)) {
            edit.putBoolean(key, (boolean) object);
        } else if ("Float".equals(classSimpleName)) {
            edit.putFloat(key, (float) object);
        } else if ("Long".equals(classSimpleName)) {
            edit.putLong(key, (long) object);
        } else if ("String".equals(classSimpleName)) {
            edit.putString(key, (String) object);
        }
        // apply writes to disk in the background, while the in-memory values update at once, so a
        // get that follows in the same process sees the new value.
        edit.apply();
    }

    @NonNull
    public <T> T get(String key, T object) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shareData", Context.MODE_PRIVATE);
        // get(key, 0) reads an int and get(key, 0L) reads a long; a value stored as an Integer but
        // read with a Long default fails inside SharedPreferences.
        String type = object.getClass().getSimpleName();
        if ("Integer".equals(type)) {
            return (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) object));
        }
        if ("Boolean".equals(type)) {
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) object));
        }
        if ("Float".equals(type)) {
            return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) object));
        }
        if ("Long".equals(type)) {
            return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) object));
        }
        if ("String".equals(type)) {
            return (T) sharedPreferences.getString(key, (String) object);
        }
        // Any other default type is returned as it is, without reading the file.
        return object;
    }

    public void remove(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("shareData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }


}
