/*
 * The older home page's device service: the app's device service that also hears of devices and
 * groups added, renamed, removed or dissolved (OnDeviceServiceListener).
 */
package com.tuya.smart.commonbiz.api;

import com.calverex.smart.commonbiz.api.OnDeviceServiceListener;

public abstract class AbsDeviceService extends com.calverex.smart.commonbiz.api.AbsDeviceService implements OnDeviceServiceListener {
}
