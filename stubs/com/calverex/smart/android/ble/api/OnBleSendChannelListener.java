/* Stand-in for the device SDK's result of a raw Bluetooth data send. */
package com.calverex.smart.android.ble.api;

public interface OnBleSendChannelListener {
    void onSuccess();

    void onFailure(int code, String message);
}
