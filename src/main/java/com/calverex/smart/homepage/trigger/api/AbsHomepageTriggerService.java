/*
 * The home page's trigger service: modules register to hear when the home page's devices are
 * ready; the home page tells them through notifyDevicesReady.
 */
package com.calverex.smart.homepage.trigger.api;

import android.app.Activity;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsHomepageTriggerService extends MicroService {
    private final List<DevicesListener> devicesListeners = new CopyOnWriteArrayList<>();

    public void registerDevicesListener(DevicesListener listener) {
        if (listener != null && !devicesListeners.contains(listener)) devicesListeners.add(listener);
    }

    public void unregisterDevicesListener(DevicesListener listener) {
        devicesListeners.remove(listener);
    }

    public void notifyDevicesReady(Activity activity) {
        for (DevicesListener listener : devicesListeners) listener.onDevicesReady(activity);
    }
}
