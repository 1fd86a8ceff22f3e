/*
 * A device's shortcut: its device and home, read from the model's extras by parseExtParams; the
 * shortcut's id is the device's, and it opens the app's shortcut entry with those extras.
 */
package com.calverex.smart.commonbiz.shortcut.device.domain.model;

import android.content.ComponentName;
import android.content.Intent;

import com.calverex.smart.commonbiz.shortcut.api.IShortcutPlugin;

public abstract class DeviceModel implements IShortcutPlugin.Params {
    private static final String DEVICE_SHORTCUT_ID_PREFIX = "device_shortcut_";
    private static final String DEFAULT_COMPONENT_CLZ_NAME = "com.calverex.smart.hometab.activity.shortcut";

    protected String devId;
    protected String homeId;

    public abstract void parseExtParams();

    @Override
    public Intent launchIntent() {
        return new Intent().setComponent(new ComponentName(getOwnerContext(), DEFAULT_COMPONENT_CLZ_NAME));
    }

    @Override
    public String shortcutId() {
        return DEVICE_SHORTCUT_ID_PREFIX.concat(String.valueOf(devId));
    }
}
