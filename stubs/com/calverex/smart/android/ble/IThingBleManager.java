/*
 * Stand-in for the device SDK's Bluetooth LE manager (found through IThingBlePlugin): whether a
 * device is connected over BLE, its file data channel and raw data sends. This machine has no
 * radio, so no device is ever online over BLE, every send fails and no big data comes to be
 * processed locally (see NO_RADIO).
 */
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.DataCustomChannelSpeedListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnDataLocalProcessingListener;

import java.util.Map;

public interface IThingBleManager {
    IThingBleManager NO_RADIO = new IThingBleManager() {
        @Override
        public boolean isBleLocalOnline(String devId) {
            return false;
        }

        @Override
        public void postDataChannel(Map<String, Object> params, DataCustomChannelSpeedListener listener) {
            if (listener != null) listener.onFail(-3, "device not connected over Bluetooth");
        }

        @Override
        public void publishTransparentData(String devId, byte[] data, boolean withAck,
                                           OnBleSendChannelListener listener) {
            if (listener != null) listener.onFailure(-3, "device not connected over Bluetooth");
        }

        @Override
        public void registerDataLocalProcessingListener(OnDataLocalProcessingListener listener) {
        }
    };

    boolean isBleLocalOnline(String devId);

    void postDataChannel(Map<String, Object> params, DataCustomChannelSpeedListener listener);

    void publishTransparentData(String devId, byte[] data, boolean withAck, OnBleSendChannelListener listener);

    void registerDataLocalProcessingListener(OnDataLocalProcessingListener listener);
}
