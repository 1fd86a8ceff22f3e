/*
 * Part of the device SDK stand-in (com.tuya, not served): pairing tokens, asked of the cloud
 * stand-in (thing.m.device.token.create) for a home, the name and icon of a device being paired
 * (tuya.m.device.product.info), and Wi-Fi pairing runs: no radio reaches a device, which reports
 * itself to the cloud with the token it was handed; a run asks the cloud to bind such a device to
 * the token's home (thing.m.device.activated) every 2 s until one is bound or the time runs out.
 */
package com.tuya.smart.home.sdk.api;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.home.sdk.TuyaCloud;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

public class TuyaActivatorManager {
    public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
        getActivatorToken(homeId, null, callback);
    }

    /** A token for pairing the device of the given uuid into the home. */
    public void getActivatorToken(long homeId, String uuid, ITuyaActivatorGetToken callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("homeId", homeId);
        if (uuid != null) params.put("uuid", uuid);
        TuyaCloud.call("thing.m.device.token.create", params, TuyaCloud.answer(result -> callback.onSuccess(String.valueOf(result)), callback::onFailure));
    }

    public void getActivatorDeviceInfo(String productId, String uuid, String mac, ITuyaDataCallback<ConfigProductInfoBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("uuid", uuid);
        params.put("mac", mac);
        TuyaCloud.call("tuya.m.device.product.info", params, TuyaCloud.answer(result -> callback.onSuccess(TuyaCloud.bean(result, ConfigProductInfoBean.class)), callback::onError));
    }

    public ITuyaActivator newActivator(ActivatorBuilder builder) {
        return new WifiPairing(builder.token, builder.timeOut, builder.listener);
    }

    /** An EZ run: as the access point run, the device reports with the builder's token. */
    public ITuyaActivator newMultiActivator(ActivatorBuilder builder) {
        return newActivator(builder);
    }

    /** A QR-code run: binds the scanned device (its uuid) to the builder's home (thing.m.device.bind). */
    public ITuyaActivator newQRCodeDevActivator(TuyaQRCodeActivatorBuilder builder) {
        return new ITuyaActivator() {
            @Override
            public void start() {
                Map<String, Object> params = new HashMap<>();
                params.put("homeId", builder.homeId);
                params.put("uuid", builder.uuid);
                TuyaCloud.call("thing.m.device.bind", params, TuyaCloud.answer(result -> {
                    DeviceBean device = TuyaCloud.bean(result, DeviceBean.class);
                    builder.listener.onStep("device_bind_success", device);
                    builder.listener.onActiveSuccess(device);
                }, (code, message) -> builder.listener.onError(code, message)));
            }

            @Override
            public void stop() {
            }

            @Override
            public void onDestroy() {
            }
        };
    }

    private static final class WifiPairing implements ITuyaActivator {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final String token;
        private final long timeOutSeconds;
        private final ITuyaSmartActivatorListener listener;
        private boolean running;

        WifiPairing(String token, long timeOutSeconds, ITuyaSmartActivatorListener listener) {
            this.token = token;
            this.timeOutSeconds = timeOutSeconds;
            this.listener = listener;
        }

        private final Runnable timeout = this::timedOut;

        private void timedOut() {
            if (!running) return;
            stop();
            listener.onError("TIMEOUT", "no device paired in " + timeOutSeconds + " s");
        }

        private final Runnable poll = new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("token", token);
                TuyaCloud.call("thing.m.device.activated", params, TuyaCloud.answer(result -> {
                    if (!running) return;
                    JSONArray bound = (JSONArray) result;
                    if (bound.isEmpty()) {
                        main.postDelayed(poll, 2000);
                        return;
                    }
                    stop();
                    DeviceBean device = TuyaCloud.bean(bound.get(0), DeviceBean.class);
                    listener.onStep("device_find", device.getDevId());
                    listener.onStep("device_bind_success", device);
                    listener.onActiveSuccess(device);
                }, (code, message) -> {
                    if (!running) return;
                    stop();
                    listener.onError(code, message);
                }));
            }
        };

        @Override
        public void start() {
            if (running) return;
            running = true;
            main.postDelayed(timeout, timeOutSeconds * 1000);
            poll.run();
        }

        @Override
        public void stop() {
            running = false;
            main.removeCallbacks(poll);
            main.removeCallbacks(timeout);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }
}
