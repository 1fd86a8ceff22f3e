/*
 * Stores each device's location-access choice in preferences under "location-dimensionKey-" plus
 * the device id, as the string "true" or "false", and opens the settings screen for a device.
 * Reads and writes share that key, so setDeviceLocationStatus followed by getDeviceLocationStatus
 * on the same id returns the text just written.
 */
package com.calverex.smart.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import chip.devicecontroller.MapAndBundleBuilders;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.location.api.IPluginLocationManagerService;
import com.calverex.smart.location.ui.LocationAccessSettingsActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.utils.ActivityUtils;

import routing.FileUtils2;

import unnamed.MessageBuilder;

@ThingService("com.calverex.smart.location.api.IPluginLocationManagerService")
public class PluginLocationManagerService extends IPluginLocationManagerService {
    private void startActivityForResult(Context context, Intent intent, int i) {
        if (context instanceof Activity) {
            ActivityUtils.startActivityForResult((Activity) context, intent, i, 0, false);
            return;
        }
        // setFlags replaces any flags the intent already carried, and the request code is dropped
        // on this path.
        intent.setFlags(268435456);
        context.startActivity(intent, null);
    }

    @Override // com.calverex.smart.location.api.IPluginLocationManagerService
    public String getDeviceLocationStatus(String str) {
        return PreferencesUtil.getString("location-dimensionKey-".concat(str));
    }

    @Override // com.calverex.smart.location.api.IPluginLocationManagerService
    public void goLocationManager(Context context, String str, int i) {
        // The device id reaches the settings screen as the "dev_id" extra.
        startActivityForResult(context, FileUtils2.createIntent(context, LocationAccessSettingsActivity.class, MapAndBundleBuilders.bundleOf("dev_id", str)), i);
    }

    @Override // com.calverex.smart.location.api.IPluginLocationManagerService
    public Boolean isSupportDeviceLocationManage(String str) {
        DeviceBean deviceBean = MessageBuilder.getDeviceBean(str);
        // Shared devices, and ids with no known device bean, report false. Otherwise, support
        // means that a non-empty value has been stored for the id.
        if (deviceBean != null && !deviceBean.isShare) {
            return Boolean.valueOf(!TextUtils.isEmpty(PreferencesUtil.getString("location-dimensionKey-".concat(str))));
        }
        return Boolean.FALSE;
    }

    @Override // com.calverex.smart.location.api.IPluginLocationManagerService
    public String setDeviceLocationStatus(String str, Boolean bool) {
        // A null bool throws on unboxing before anything is written.
        PreferencesUtil.set("location-dimensionKey-".concat(str), bool.booleanValue() ? "true" : "false");
        return getDeviceLocationStatus(str);
    }
}
