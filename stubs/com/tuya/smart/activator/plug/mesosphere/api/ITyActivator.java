/* Stand-in for the activator bundle's ITyActivator manager (com.tuya, not served). */
package com.tuya.smart.activator.plug.mesosphere.api;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface ITyActivator {
    void startActivator(Activity activity, List<DeviceBean> devices, IResponse response);
}
