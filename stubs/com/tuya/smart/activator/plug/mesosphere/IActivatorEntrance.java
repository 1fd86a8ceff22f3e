/* Stand-in for the activator bundle's entrance (com.tuya, not served): its managers, listeners and the add-device start. */
package com.tuya.smart.activator.plug.mesosphere;

import android.app.Activity;

import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener;
import com.tuya.smart.activator.plug.mesosphere.api.ITyActivator;
import com.tuya.smart.activator.plug.mesosphere.api.ITyDiscover;
import com.tuya.smart.activator.plug.mesosphere.api.ITyWifiOperate;

public interface IActivatorEntrance {
    void addListener(ITuyaDeviceActiveListener listener);

    void removeListener(ITuyaDeviceActiveListener listener);

    ITyActivator getActivatorManager();

    ITyDiscover getDiscoverManager();

    ITyWifiOperate getWifiOperateManager();

    void startDeviceActiveAction(Activity activity);
}
