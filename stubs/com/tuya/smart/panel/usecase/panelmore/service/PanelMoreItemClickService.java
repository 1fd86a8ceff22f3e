/*
 * Part of the panel bundle stand-in (com.tuya, not served): the app's hook that hears a tap on an
 * entry it added to a device's or group's "more" page (the entry's row, its tag in the TextBean).
 */
package com.tuya.smart.panel.usecase.panelmore.service;

import android.content.Context;

import com.tuya.smart.api.service.MicroService;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;

public abstract class PanelMoreItemClickService extends MicroService {
    public abstract void groupClickItem(Context context, int sectionIndex, TextBean textBean, GroupBean groupBean, boolean isShare);

    public abstract void devClickItem(Context context, int sectionIndex, TextBean textBean, DeviceBean deviceBean, boolean isShare);
}
