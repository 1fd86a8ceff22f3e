/* Stand-in for the device SDK's statistics (events go to the log: no analytics service here), its device lookup (the home data) and its device instances. */
package com.calverex.sdk.os;

import android.util.Log;

import java.util.Map;

public final class ThingOSDevice {
    private static final Stat STAT = new Stat();

    private ThingOSDevice() {
    }

    public static com.calverex.smart.sdk.bean.DeviceBean getDeviceBean(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    public static com.calverex.smart.sdk.api.IThingDevice newDeviceInstance(String devId) {
        return com.calverex.smart.home.sdk.ThingHomeSdk.newDeviceInstance(devId);
    }

    public static Stat getThingSDKStat() {
        return STAT;
    }

    private static final DeviceOperator OPERATOR = new DeviceOperator();

    public static DeviceOperator getDeviceOperator() {
        return OPERATOR;
    }

    /** The device operations: log reports (logged here) and low-power wake-ups (no radio: an error). */
    public static final class DeviceOperator {
        public void reportLog(String eventCode, Map<String, Object> params) {
            Log.i("ThingDeviceOperator", eventCode + " " + params);
        }

        public void lowPowerDeviceAwake(String devId, int scene, Map<String, Object> data,
                com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.enums.LowPowerAwakeRsp> callback) {
            if (callback != null) callback.onError("-1", "no device radio to wake " + devId);
        }

        /** The same, with the times (ms) the wake-up waits for each try. */
        public void lowPowerDeviceAwake(String devId, java.util.List<Long> timeoutIntervals, Map<String, Object> data,
                com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.sdk.enums.LowPowerAwakeRsp> callback) {
            lowPowerDeviceAwake(devId, 0, data, callback);
        }

        /** Sends the wake-up without waiting for the device: no radio here, so it is only logged. */
        public void justSendAwakeDevice(String devId) {
            Log.i("ThingDeviceOperator", "no device radio to wake " + devId);
        }
    }

    public static final class Stat {
        public void event(String eventCode, Map<String, Object> params) {
            Log.i("ThingSDKStat", eventCode + " " + params);
        }
    }
}
