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

import com.alibaba.fastjson.JSON;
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

public class TuyaActivator {
    private interface Outcome {
        void onSuccess(DeviceBean bean);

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
            run(bean.uuid, bean.homeId, bean.timeout, outcome(listener));
        }

        public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            run(bean.uuid, bean.homeId, bean.timeout, outcome(listener));
        }

        public void stopActivator(String uuid) {
            RUNS.remove(uuid);
        }

        public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
            Map<String, Object> params = new HashMap<>();
            params.put("devId", bean.devId);
            params.put("ssid", bean.ssid);
            TuyaCloud.call("tuya.m.device.wifi.enable", params, new TuyaCloud.Answer() {
                @Override
                public void onSuccess(Object result) {
                    DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(bean.devId);
                    if (device == null) device = JSON.parseObject(JSON.toJSONString(result), DeviceBean.class);
                    else {
                        if (device.getMeta() == null) device.setMeta(new HashMap<>());
                        device.getMeta().put("wifiEnable", true);
                    }
                    listener.onSuccess(device);
                }

                @Override
                public void onError(String code, String message) {
                    listener.onFailure(-1, message, code);
                }
            });
        }

        private static Outcome outcome(IMultiModeActivatorListener listener) {
            return new Outcome() {
                @Override
                public void onSuccess(DeviceBean bean) {
                    listener.onSuccess(bean);
                }

                @Override
                public void onFailure(int code, String msg, Object handle) {
                    listener.onFailure(code, msg, handle);
                }
            };
        }
    }

    public static class BleActivator {
        public void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
            run(bean.uuid, bean.homeId, bean.timeout, new Outcome() {
                @Override
                public void onSuccess(DeviceBean device) {
                    listener.onSuccess(device);
                }

                @Override
                public void onFailure(int code, String msg, Object handle) {
                    listener.onFailure(code, msg, handle);
                }
            });
        }

        public void stopActivator() {
            RUNS.clear();
        }
    }

    private static void run(String uuid, long homeId, long timeout, Outcome outcome) {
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
                    outcome.onFailure(-1, "TIMEOUT", null);
                    return;
                }
                Runnable next = this;
                TuyaCloud.call("thing.m.device.activated", new HashMap<>(params), new TuyaCloud.Answer() {
                    @Override
                    public void onSuccess(Object result) {
                        if (!Integer.valueOf(run).equals(RUNS.get(uuid))) return;
                        JSONArray bound = (JSONArray) result;
                        if (bound.isEmpty()) {
                            MAIN.postDelayed(next, 2000);
                            return;
                        }
                        RUNS.remove(uuid);
                        outcome.onSuccess(JSON.parseObject(JSON.toJSONString(bound.get(0)), DeviceBean.class));
                    }

                    @Override
                    public void onError(String code, String message) {
                        RUNS.remove(uuid);
                        outcome.onFailure(-1, message, code);
                    }
                });
            }
        };
        ask.run();
    }
}
