/*
 * Part of the panel bundle stand-in (com.tuya, not served): the app's hook that adds entries to a
 * device's or group's "more" page, at each named slot of the page (null: nothing at that slot).
 * The app registers it (TuyaWrapper.registerService); the bundle's page, not in this build, asks it.
 */
package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

public abstract class PanelMoreMenuService extends MicroService {
    public abstract IMenuBean insertDevMenuItem(Context context, String listName, boolean isShare, DeviceBean deviceBean, float index);

    public abstract IMenuBean insertGroupMenuItem(Context context, String listName, boolean isShare, GroupBean groupBean, float index);

    public abstract void insertDevMenuItemAsync(Context context, String listName, boolean isShare, DeviceBean deviceBean, float index, IMenuItemCallback callback);

    public abstract void insertGroupMenuItemAsync(Context context, String listName, boolean isShare, GroupBean groupBean, float index, IMenuItemCallback callback);
}
