/*
 * Stand-in for the device SDK's multi-mode (BLE, then Wi-Fi) pairing, and its BLE-only pairing.
 */
package com.calverex.smart.sdk.api;

import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

public interface IMultiModeActivator {
    void startActivator(MultiModeActivatorBean bean, IExtMultiModeActivatorListener listener);

    void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener);

    void stopActivator(String uuid);
}
