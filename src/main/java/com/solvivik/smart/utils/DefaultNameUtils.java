/*
 * Lazily created single instance that returns the given name unchanged, or the
 * R.string.ty_gesture_not_set text read through BaseApplication when the name is null or empty.
 */
package com.solvivik.smart.utils;

import android.text.TextUtils;

import com.solvivik.smart.base.BaseApplication;
import com.solvivik.tuya.R;

public class DefaultNameUtils {
    public static DefaultNameUtils instance;


    public static DefaultNameUtils getInstance() {
        if (instance == null) {
            instance = new DefaultNameUtils();
        }
        return instance;
    }

    public String getNameOrDefault(String name) {
        return TextUtils.isEmpty(name) ? BaseApplication.getInstance().getString(R.string.ty_gesture_not_set) : name;
    }

}
