/*
 * Creates a shortcut plugin for a context, selected by type: DEVICE_SHORTCUT or COMMON_SHORTCUT.
 */
package com.calverex.smart.commonbiz.shortcut.api;

import android.content.Context;

public interface IShortcutService {
    public static final int COMMON_SHORTCUT = 2;
    public static final int DEVICE_SHORTCUT = 1;

    IShortcutPlugin factory(Context context, int type);
}
