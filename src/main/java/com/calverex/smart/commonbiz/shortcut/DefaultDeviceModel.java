/*
 * Device shortcut model built from a Context and an extras Bundle. The constructor copies the
 * device id and home id out of the bundle straight away, and the model reports a fixed label and
 * no icon.
 */
package com.calverex.smart.commonbiz.shortcut;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Bundle;

import com.calverex.smart.commonbiz.shortcut.device.domain.model.DeviceModel;

public class DefaultDeviceModel extends DeviceModel {
    private Bundle bundle;
    private Context context;

    @Override
    public Bundle getExtParams() {
        return this.bundle;
    }

    @Override
    public String getLabel() {
        return "shortcut";
    }

    @Override
    public Context getOwnerContext() {
        return this.context;
    }

    @Override
    public void parseExtParams() {
        BaseBundle bundle = this.bundle;
        // With a null bundle, devId and homeId keep their inherited values; a bundle that lacks
        // either key yields null for that field.
        if (bundle != null) {
            this.devId = bundle.getString("shortcut_dev_id");
            this.homeId = this.bundle.getString("shortcut_home_id");
        }
    }

    @Override
    public Bitmap icon() {
        return null;
    }

    public DefaultDeviceModel(Context context, Bundle bundle) {
        this.context = context;
        this.bundle = bundle;
        parseExtParams();
    }
}
