/* Stand-in for the device SDK's listener of a file sent over the Bluetooth data channel. */
package com.calverex.smart.android.ble.api;

import java.util.Map;

public abstract class DataCustomChannelSpeedListener {
    public abstract void onFail(int code, String msg);

    public abstract void onSpeed(int speed);

    public abstract void onProgress(int progress);

    public abstract void onSuccess(String json);

    public abstract void onDataFinish(Map<String, Object> data);
}
