/*
 * Stand-in for the device SDK's panel caller service: opens a panel by its name, or a device's panel,
 * and keeps the listeners told of panels opening (register/unregisterPanelOpenListener; the
 * implementation tells them through notifyOpenPanel and notifyPreConnectBeforePanel), a group's
 * panel, and the steps run once before the next panel opens (insertFirstClickDeal; the first ahead).
 */
package com.calverex.smart.panelcaller.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

import io.flutter.plugin.common.MethodChannel;

public abstract class AbsPanelCallerService extends MicroService {
    private final java.util.List<OnPanelOpenListener> panelOpenListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    private final java.util.List<Runnable> firstClickDeals = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void insertFirstClickDeal(boolean first, Runnable deal) {
        if (first) firstClickDeals.add(0, deal); else firstClickDeals.add(deal);
    }

    /** Runs the steps kept for the next panel, once. */
    protected void runFirstClickDeals() {
        for (Runnable deal : firstClickDeals) deal.run();
        firstClickDeals.clear();
    }

    public void registerPanelOpenListener(OnPanelOpenListener listener) {
        if (listener != null && !panelOpenListeners.contains(listener)) panelOpenListeners.add(listener);
    }

    public void unregisterPanelOpenListener(OnPanelOpenListener listener) {
        panelOpenListeners.remove(listener);
    }

    public void notifyOpenPanel(String window, long time) {
        for (OnPanelOpenListener listener : panelOpenListeners) listener.onOpenPanel(window, time);
    }

    public void notifyPreConnectBeforePanel(String window) {
        for (OnPanelOpenListener listener : panelOpenListeners) listener.onPreConnectBeforePanel(window);
    }

    /** Opens the panel and answers result: true once it opens, or an error. */
    public abstract void gotoPanel(Activity activity, String panelName, Bundle bundle, MethodChannel.Result result);

    /** Opens a product's universal panel (no device): its UI, pid and i18n time, with extras. */
    public abstract void goUniversalPanel(Activity activity, com.calverex.smart.sdk.bean.UiInfo uiInfo, String pid, long i18nTime, Bundle extras, MethodChannel.Result result);

    /** Opens the device's control panel. */
    public abstract void goPanel(Context context, DeviceBean device);

    /** Opens the device's control panel with the caller's extras. */
    public abstract void goPanel(Context context, DeviceBean device, Bundle extras);

    /** Opens the panel of a device known to the home data, with the extras given; a device that is not there opens none. */
    public void goPanelWithCheckAndTip(Context context, String devId, Bundle extras) {
        DeviceBean device = devId == null ? null : com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device != null) goPanel(context, device, extras);
    }

    /** Opens a device group's panel; isAdmin tells whether the user manages the group's home. */
    public abstract void goPanel(Activity activity, com.calverex.smart.sdk.bean.GroupBean group, boolean isAdmin);
}
