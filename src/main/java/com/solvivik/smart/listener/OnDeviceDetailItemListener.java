/*
 * Receives a device detail item click, with the context, the device's DeviceBean and the clicked
 * TextBean.
 */
package com.solvivik.smart.listener;

import android.content.Context;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispec.list.plug.text.TextBean;

public interface OnDeviceDetailItemListener {
    void onDetailItemClick(Context context, DeviceBean bean, TextBean item);
}
