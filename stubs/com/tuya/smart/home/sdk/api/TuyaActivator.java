/*
 * Part of the device SDK stand-in (com.tuya, not served): BLE and BLE + Wi-Fi pairing runs. No
 * radio reaches a device: a device being paired is a "device" row of the cloud stand-in with the
 * scanned uuid; a run asks the cloud to bind it to the home (thing.m.device.activated) every 2 s
 * until it is bound or the time runs out (onFailure with "TIMEOUT"). stopActivator ends the run of
 * a uuid. A Wi-Fi run for a BLE device already bound (startWifiEnable) hands it the network: the
 * cloud's "tuya.m.device.wifi.enable" marks it, and the cached device's meta says wifiEnable.
 */
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.bean.BleActivatorBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class TuyaActivator {
    /** How a run's failure reaches the listener (both listeners' onFailure). */
    private interface Failure {
        void onFailure(int code, String msg, Object handle);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Integer> RUNS = new ConcurrentHashMap<>();
    private static int runs;

    public MultiModeActivator newMultiModeActivator() {
        return new MultiModeActivator();
    }

    public BleActivator newBleActivator() {
        return new BleActivator();
    }

    public static class MultiModeActivator {
        public void startActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            run(bean.uuid, bean.homeId, bean.timeout, listener::onSuccess, listener::onFailure);
        }

        public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            startActivator(bean, listener);
        }

        public void stopActivator(String uuid) {
            RUNS.remove(uuid);
        }

        public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            Map<String, Object> params = new HashMap<>();
            params.put("devId", bean.devId);
            params.put("ssid", bean.ssid);
            TuyaCloud.call("tuya.m.device.wifi.enable", params, TuyaCloud.answer(result -> {
                DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.devId);
                if (device == null) device = TuyaCloud.bean(result, DeviceBean.class);
                else {
                    if (device.getMeta() == null) device.setMeta(new HashMap<>());
                    device.getMeta().put("wifiEnable", true);
                }
                listener.onSuccess(device);
            }, (code, message) -> listener.onFailure(-1, message, code)));
        }
    }

    public static class BleActivator {
        public void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
            run(bean.uuid, bean.homeId, bean.timeout, listener::onSuccess, listener::onFailure);
        }

        public void stopActivator() {
            RUNS.clear();
        }
    }

    private static void run(String uuid, long homeId, long timeout, Consumer<DeviceBean> success, Failure failure) {
        int run = ++runs;
        RUNS.put(uuid, run);
        long end = System.currentTimeMillis() + timeout;
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("homeId", homeId);
        Runnable ask = new Runnable() {
            @Override
            public void run() {
                if (!Integer.valueOf(run).equals(RUNS.get(uuid))) return;
                if (System.currentTimeMillis() > end) {
                    RUNS.remove(uuid);
                    failure.onFailure(-1, "TIMEOUT", null);
                    return;
                }
                Runnable next = this;
                TuyaCloud.call("thing.m.device.activated", new HashMap<>(params), TuyaCloud.answer(result -> {
                    if (!Integer.valueOf(run).equals(RUNS.get(uuid))) return;
                    JSONArray bound = (JSONArray) result;
                    if (bound.isEmpty()) {
                        MAIN.postDelayed(next, 2000);
                        return;
                    }
                    RUNS.remove(uuid);
                    success.accept(TuyaCloud.bean(bound.get(0), DeviceBean.class));
                }, (code, message) -> {
                    RUNS.remove(uuid);
                    failure.onFailure(-1, message, code);
                }));
            }
        };
        ask.run();
    }
}
