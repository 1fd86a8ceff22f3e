/*
 * The camera's event relay: callbacks are held weakly (a callback gone with its owner is dropped)
 * and each of the device SDK's events it hears on the SDK's bus (the app's foreground changes,
 * ForeGroundStatusModel) goes to each.
 */
package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IPCEventBusListener {
    private static final IPCEventBusListener INSTANCE = new IPCEventBusListener();

    private final List<WeakReference<? extends IPCEventCallback>> callbacks = new CopyOnWriteArrayList<>();

    private IPCEventBusListener() {
        ThingSmartSdk.getEventBus().register(this);
    }

    public static IPCEventBusListener getInstance() {
        return INSTANCE;
    }

    public void addWeakCallback(WeakReference<? extends IPCEventCallback> callback) {
        if (callback != null) callbacks.add(callback);
    }

    @SuppressWarnings("unchecked")
    public void onEvent(ForeGroundStatusModel event) {
        for (WeakReference<? extends IPCEventCallback> ref : callbacks) {
            IPCEventCallback callback = ref.get();
            if (callback == null) callbacks.remove(ref);
            else callback.onResult(event);
        }
    }
}
