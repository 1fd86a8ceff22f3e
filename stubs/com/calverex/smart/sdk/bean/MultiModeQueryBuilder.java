/*
 * Stand-in for the device SDK's request of a scanned device's Wi-Fi list before pairing (with plug
 * and play, the device is paired while connected and reported to the listener).
 */
package com.calverex.smart.sdk.bean;

import com.calverex.smart.android.ble.api.ScanDeviceBean;

public class MultiModeQueryBuilder {
    public long homeId;
    public long timeout;
    public ScanDeviceBean scanDeviceBean;
    public String token;
    public boolean needActive;
    public PlugPlayListener plugPlayListener;

    public interface PlugPlayListener {
        void onReceived(DeviceBean bean, int code, String msg, Object handle);
    }

    public static class Builder {
        private final MultiModeQueryBuilder built = new MultiModeQueryBuilder();

        public Builder setHomeId(long homeId) { built.homeId = homeId; return this; }
        public Builder setTimeout(long timeout) { built.timeout = timeout; return this; }
        public Builder setScanDeviceBean(ScanDeviceBean bean) { built.scanDeviceBean = bean; return this; }
        public Builder setToken(String token) { built.token = token; return this; }
        public Builder setNeedActive(boolean needActive) { built.needActive = needActive; return this; }
        public Builder setPlugPlayListener(PlugPlayListener listener) { built.plugPlayListener = listener; return this; }
        public MultiModeQueryBuilder build() { return built; }
    }
}
