package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

/** The shortcut service's device plug-in (type DEVICE_SHORTCUT): whether a device's shortcut can be pinned now. */
public interface IDeviceShortcutPlugin extends IShortcutPlugin<IShortcutPlugin.Params> {
    boolean canPinShortcut(Context context, IShortcutPlugin.Params params);
}
