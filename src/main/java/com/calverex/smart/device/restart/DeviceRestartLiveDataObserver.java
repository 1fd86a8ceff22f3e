/*
 * Adapts LiveData change events to static handlers on DeviceRestartTimerSettingActivity, handing
 * each new value along with the callback captured at construction.
 */
package com.calverex.smart.device.restart;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class DeviceRestartLiveDataObserver implements Observer {
    // Selects which observer handler this instance forwards to.
    public final int kind;
    public final Function1 callback;
    public DeviceRestartLiveDataObserver(final int kind, final Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }
    @Override
    public final void onChanged(final Object o) {
        // Kind 0 routes to invokePickerObserver, kind 1 to invokeLoopsObserver, and every other
        // kind to invokeObserverCallback; each branch ends after its single call.
        switch (this.kind) {
            default: {
                DeviceRestartTimerSettingActivity.invokeObserverCallback(o, this.callback);
                return;
            }
            case 0: {
                DeviceRestartTimerSettingActivity.invokePickerObserver(o, this.callback);
                return;
            }
            case 1: {
                DeviceRestartTimerSettingActivity.invokeLoopsObserver(o, this.callback);
            }
        }
    }
}
