/*
 * Wraps one camera as a launcher shortcut. The constructor stores the device id in its own bundle
 * under "shortcut_dev_id", and parseExtParams copies it from there into the inherited devId, so
 * getExtParams hands out the same id the model carries. Label and icon pass through unchanged.
 */
package com.calverex.smart.ipc.panelmore.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

/** A camera's launcher shortcut: its device, name and icon; it opens the app's shortcut entry for the device. */
public class CameraShortcutModel extends DeviceModel {
    private final Context context;
    private final String label;
    private final Bitmap icon;
    private final Bundle bundle = new Bundle();

    public CameraShortcutModel(Context context, String devId) {
        // The short form leaves label and icon null.
        this(context, devId, null, null);
    }

    public CameraShortcutModel(Context context, String devId, String label, Bitmap icon) {
        this.context = context;
        this.label = label;
        this.icon = icon;
        bundle.putString("shortcut_dev_id", devId);
        // Must follow the putString above, or devId would be read from a bundle without the key
        // and come back null.
        parseExtParams();
    }

    @Override
    public void parseExtParams() {
        devId = bundle.getString("shortcut_dev_id");
    }

    @Override
    public Bundle getExtParams() {
        return bundle;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Context getOwnerContext() {
        return context;
    }

    @Override
    public Bitmap icon() {
        return icon;
    }
}
