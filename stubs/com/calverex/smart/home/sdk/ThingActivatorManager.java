/*
 * Stand-in for the device SDK's pairing manager and BLE scanner. No radio reaches a device from
 * here: a device being paired reports itself to the cloud (with the pairing token, its uuid, or its
 * gateway), and a pairing run asks the cloud stand-in for such a device until one is bound to the
 * home or its time runs out. The BLE scan reports, as advertising nearby, the devices that the
 * cloud stand-in holds unbound with a mac; the gateway search those with an ip, as on the network.
 */
package com.calverex.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.hardware.bean.HgwBean;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.api.IGwSearchListener;
import com.calverex.smart.home.sdk.api.IThingGwSearcher;
import com.calverex.smart.home.sdk.builder.ThingBroadbandActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingCameraActivatorBuilder;
import com.calverex.smart.sdk.api.IThingSmartBroadbandActivator;
import com.calverex.smart.sdk.api.IThingCameraDevActivator;
import com.calverex.smart.sdk.api.IThingSmartCameraActivatorListener;
import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingAutoConfigActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingGwSubDevActivatorBuilder;
import com.calverex.smart.home.sdk.builder.ThingQRCodeActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IExtMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IMultiModeActivator;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.api.IThingOptimizedActivator;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.bean.ApActivatorBuilder;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;
import com.calverex.smart.sdk.bean.PauseStateData;
import com.calverex.smart.sdk.bean.QrScanBean;

import com.calverex.smart.sdk.api.IResultCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThingActivatorManager {
    private static final long POLL_MS = 2000;

    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        getActivatorToken(homeId, null, callback);
    }

    /** A token for pairing a device of the given product (pid) into the home. */
    public void getActivatorToken(long homeId, String pid, IThingActivatorGetToken callback) {
        ApiParams params = new ApiParams("thing.m.device.token.create", "1.0", "homeId", homeId);
        if (pid != null) params.putPostData("pid", pid);
        new Business().asyncRequest(params, String.class,
                Business.answer(callback::onSuccess, callback::onFailure));
    }

    /** Parses a scanned code: a device's code names its uuid. */
    public void deviceQrCodeParse(String url, IThingDataCallback<QrScanBean> callback) {
        new Business().asyncRequest(new ApiParams("thing.m.qrcode.parse", "1.0", "code", url), QrScanBean.class,
                Business.answer(callback::onSuccess, callback::onError));
    }

    public IThingActivator newActivator(ActivatorBuilder builder) {
        return new CloudPairing(new ApiParams("thing.m.device.activated", "1.0", "token", builder.token),
                builder.timeOut, builder.listener);
    }

    /** Wi-Fi pairing in the builder's mode (EZ or access point): the device reports with the token. */
    public IThingActivator newMultiActivator(ActivatorBuilder builder) {
        return newActivator(builder);
    }

    /** EZ pairing of a device that binds itself later (no-bind EZ): the same run as Wi-Fi pairing. */
    public IThingActivator newEZWifiConfigDevActivator(ActivatorBuilder builder) {
        return newActivator(builder);
    }

    /**
     * Pairing of devices already on the network (free pass, or behind a gateway router): the
     * devices named are handed the token, and each reports with it.
     */
    public IThingActivator newAutoConfigDevActivator(ThingAutoConfigActivatorBuilder builder) {
        return new CloudPairing(new ApiParams("thing.m.device.activated", "1.0", "token", builder.token),
                builder.timeOut, builder.listener);
    }

    public IThingActivator newGatewayRouterDevActivator(ThingAutoConfigActivatorBuilder builder) {
        return newAutoConfigDevActivator(builder);
    }

    public IThingActivator newQRCodeDevActivator(ThingQRCodeActivatorBuilder builder) {
        ApiParams params = new ApiParams("thing.m.device.activated", "1.0", "uuid", builder.uuid);
        params.putPostData("homeId", builder.homeId);
        return new CloudPairing(params, builder.timeOut, builder.listener);
    }

    /**
     * Binds the device of the uuid, which reaches the cloud on its own link, to the home (or other
     * relation) with its pin; the callback hears the bound device.
     */
    public void deviceCloudActivateWithPin(String uuid, String groupType, long relationId, String timeZoneOffset,
                                           String timeZoneId, String pin, String hotspotName,
                                           IThingResultCallback<DeviceBean> callback) {
        ApiParams params = new ApiParams("thing.m.device.bind", "1.0", "uuid", uuid);
        params.putPostData("homeId", relationId);
        params.putPostData("groupType", groupType);
        params.putPostData("timeZoneId", timeZoneId);
        params.putPostData("pin", pin);
        params.putPostData("hotspotName", hotspotName);
        new Business().asyncRequest(params, DeviceBean.class, Business.answer(callback::onSuccess, callback::onError));
    }

    /**
     * A camera pairing run: the listener first gets the QR code's text (the network and the token)
     * for the phone to show, then the camera that reports with the token, as for Wi-Fi pairing.
     */
    public IThingCameraDevActivator newCameraDevActivator(ThingCameraActivatorBuilder builder) {
        IThingSmartCameraActivatorListener camera = builder.listener;
        CloudPairing run = new CloudPairing(new ApiParams("thing.m.device.activated", "1.0", "token", builder.token),
                builder.timeOut, new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        camera.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        camera.onActiveSuccess(devResp);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                });
        return new IThingCameraDevActivator() {
            @Override
            public void createQRCode() {
                camera.onQRCodeSuccess(android.net.Uri.parse("camera:").buildUpon()
                        .appendQueryParameter("ssid", builder.ssid == null ? "" : builder.ssid)
                        .appendQueryParameter("password", builder.password == null ? "" : builder.password)
                        .appendQueryParameter("token", builder.token).build().toString());
            }

            @Override
            public void start() {
                createQRCode();
                run.start();
            }

            @Override
            public void stop() {
                run.stop();
            }

            @Override
            public void onDestroy() {
                run.onDestroy();
            }
        };
    }

    /** A gateway's sub-device pairing: each sub-device that reports the gateway joins, until stopped or timed out. */
    public IThingActivator newGwSubDevActivator(ThingGwSubDevActivatorBuilder builder) {
        CloudPairing pairing = new CloudPairing(new ApiParams("thing.m.device.activated", "1.0", "parentDevId", builder.devId),
                builder.timeOut, builder.listener);
        pairing.reported = new HashSet<>();
        return pairing;
    }

    /**
     * Access-point pairing. No device hotspot is reachable from here, so the state query reports
     * nothing; the run then waits for the device to report with the token, as Wi-Fi pairing does.
     */
    public IThingOptimizedActivator newOptimizedActivator() {
        return new IThingOptimizedActivator() {
            private CloudPairing run;

            @Override
            public void queryDeviceConfigState(IThingResultCallback<List<?>> callback) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new ArrayList<>()));
            }

            @Override
            public void startActivator(ApActivatorBuilder builder) {
                stopActivator();
                run = new CloudPairing(new ApiParams("thing.m.device.activated", "1.0", "token", builder.token),
                        Math.max(1, builder.timeout / 1000), builder.listener);
                run.start();
            }

            @Override
            public void stopActivator() {
                if (run != null) run.onDestroy();
            }
        };
    }

    /** Wired gateway: the gateway found is handed the token and bound by its id (uuid). */
    public IThingActivator newGwActivator(ThingGwActivatorBuilder builder) {
        ApiParams params = new ApiParams("thing.m.device.activated", "1.0", "token", builder.token);
        params.putPostData("uuid", builder.hgwBean.getGwId());
        return new CloudPairing(params, builder.timeOut, builder.listener);
    }

    /** A broadband router pairs as a wired gateway does: the router found reports with the token. */
    public IThingSmartBroadbandActivator newBroadbandActivator() {
        return new IThingSmartBroadbandActivator() {
            private IThingActivator run;

            @Override
            public void startActivator(ThingBroadbandActivatorBuilder builder) {
                stopActivator();
                run = newGwActivator(new ThingGwActivatorBuilder().setToken(builder.token).setHgwBean(builder.hgwBean)
                        .setTimeOut(builder.timeOut).setContext(builder.context).setListener(builder.listener));
                run.start();
            }

            @Override
            public void stopActivator() {
                if (run != null) run.stop();
                run = null;
            }
        };
    }

    public GwActivator newThingGwActivator() {
        return new GwActivator();
    }

    public final class GwActivator {
        public GwSearcher newSearcher() {
            return new GwSearcher();
        }

        public IThingActivator newSubDevActivator(ThingGwSubDevActivatorBuilder builder) {
            return ThingActivatorManager.this.newGwSubDevActivator(builder);
        }
    }

    /** Searches the network for gateways until unregistered; each is reported once. */
    public static final class GwSearcher implements IThingGwSearcher {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Business business = new Business();
        private final Set<String> seen = new HashSet<>();
        private IGwSearchListener listener;

        private final Runnable search = new Runnable() {
            @Override
            public void run() {
                ApiParams params = new ApiParams("thing.m.device.nearby", "1.0", "via", "lan");
                business.asyncArrayList(params, HgwBean.class, new Business.ResultListener<ArrayList<HgwBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<HgwBean> found, String apiName) {
                        if (listener != null) main.postDelayed(search, POLL_MS);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<HgwBean> found, String apiName) {
                        for (HgwBean gateway : found) {
                            if (listener != null && seen.add(gateway.getGwId())) listener.onDevFind(gateway);
                        }
                        if (listener != null) main.postDelayed(search, POLL_MS);
                    }
                });
            }
        };

        public void registerGwSearchListener(IGwSearchListener listener) {
            unRegisterGwSearchListener();
            this.listener = listener;
            search.run();
        }

        public void unRegisterGwSearchListener() {
            listener = null;
            main.removeCallbacks(search);
        }
    }

    /** BLE, then Wi-Fi: the scanned device (by uuid) is bound to the bean's home; timeout in ms. */
    public IMultiModeActivator newMultiModeActivator() {
        return new IMultiModeActivator() {
            /** The runs of every instance: a run is stopped through any instance, as the use cases do. */
            private final Map<String, CloudPairing> runs = RadioPairings.MULTI_MODE_RUNS;

            @Override
            public void startActivator(MultiModeActivatorBean bean, IExtMultiModeActivatorListener listener) {
                stopActivator(bean.uuid);
                ApiParams params = new ApiParams("thing.m.device.activated", "1.0", "uuid", bean.uuid);
                params.putPostData("homeId", bean.homeId);
                CloudPairing run = new CloudPairing(params, Math.max(1, bean.timeout / 1000), new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        int code;
                        try {
                            code = Integer.parseInt(errorCode);
                        } catch (NumberFormatException e) {
                            code = -1;
                        }
                        listener.onFailure(code, errorMsg, bean.uuid);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        listener.onSuccess(devResp);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                });
                runs.put(bean.uuid, run);
                run.start();
            }

            /**
             * No radio: a device the phone is linked to over BLE takes the network, is kept as
             * enabled (RadioPairings) and is answered as the cloud has it; one not linked fails.
             */
            @Override
            public void startWifiEnable(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
                if (!RadioPairings.isBleLinked(bean.devId)) {
                    new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(-1, "device not connected over BLE", bean.devId));
                    return;
                }
                new Business().asyncRequest(new ApiParams("thing.m.device.get", "1.0", "devId", bean.devId), DeviceBean.class,
                        Business.answer(device -> {
                            RadioPairings.WIFI_ENABLED.add(bean.devId);
                            listener.onSuccess(device);
                        }, (code, message) -> listener.onFailure(-1, message, bean.devId)));
            }

            /** The same run over BLE alone; it never pauses. */
            @Override
            public void startBleActivator(MultiModeActivatorBean bean, IMultiModeActivatorListener listener) {
                startActivator(bean, new IExtMultiModeActivatorListener() {
                    @Override
                    public void onSuccess(DeviceBean device) {
                        listener.onSuccess(device);
                    }

                    @Override
                    public void onFailure(int code, String msg, Object handle) {
                        listener.onFailure(code, msg, handle);
                    }

                    @Override
                    public void onActivatorStatePauseCallback(PauseStateData stateData) {
                    }
                });
            }

            @Override
            public void stopActivator(String uuid) {
                CloudPairing run = runs.remove(uuid);
                if (run != null) run.onDestroy();
            }

            /** No device's radio is reached: a device's own Wi-Fi list can't be asked for. */
            @Override
            public void queryDeviceConfigState(com.calverex.smart.sdk.bean.MultiModeQueryBuilder query,
                    IThingResultCallback<List<com.calverex.smart.android.ble.api.WiFiInfo>> callback) {
                callback.onError(RadioPairings.NO_DEVICE_RADIO, "no device radio in this build");
            }

            @Override
            public void connectAndQueryWifiList(com.calverex.smart.sdk.bean.MultiModeQueryBuilder query,
                    IThingResultCallback<List<com.calverex.smart.android.ble.api.WiFiInfo>> callback) {
                queryDeviceConfigState(query, callback);
            }

            /** Runs here never pause, so none is resumed. */
            @Override
            public boolean resumeActivator(com.calverex.smart.sdk.bean.ResumeActivatorBean bean) {
                return false;
            }
        };
    }

    /** BLE-only, beacon, lightning, batch BLE + Wi-Fi and BLE mesh pairing: see RadioPairings. */
    public RadioPairings.BleActivator newBleActivator() {
        return new RadioPairings.BleActivator();
    }

    public com.calverex.smart.home.sdk.api.IThingLightningActivator newLightningActivator() {
        return new RadioPairings.LightningActivator();
    }

    public com.calverex.smart.sdk.api.IMultiModeParallelActivator newMultiModeParallelActivator() {
        return new RadioPairings.ParallelActivator();
    }

    /** The BLE scanner: each advertising device is reported once a scan, until the scan's time runs out. */
    public static final class BleOperator implements com.calverex.smart.android.ble.IThingBleOperator {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Business business = new Business();
        private Runnable scan;

        public void startLeScan(long timeoutMs, BleScanResponse response) {
            stopLeScan();
            Set<String> seen = new HashSet<>();
            long end = SystemClock.uptimeMillis() + timeoutMs;
            scan = new Runnable() {
                @Override
                public void run() {
                    Runnable self = this;
                    business.asyncArrayList(new ApiParams("thing.m.device.nearby", "1.0"), ScanDeviceBean.class,
                            new Business.ResultListener<ArrayList<ScanDeviceBean>>() {
                                @Override
                                public void onFailure(BusinessResponse bizResponse, ArrayList<ScanDeviceBean> found, String apiName) {
                                    next();
                                }

                                @Override
                                public void onSuccess(BusinessResponse bizResponse, ArrayList<ScanDeviceBean> found, String apiName) {
                                    if (scan != self) return;
                                    for (ScanDeviceBean bean : found) {
                                        if (seen.add(bean.getUuid())) response.onResult(bean);
                                    }
                                    next();
                                }

                                private void next() {
                                    if (scan != self) return;
                                    if (SystemClock.uptimeMillis() < end) main.postDelayed(self, POLL_MS); else scan = null;
                                }
                            });
                }
            };
            scan.run();
        }

        /** A scan with the SDK's settings: only its time is kept, every nearby device is reported. */
        @Override
        public void startLeScan(com.calverex.smart.android.ble.api.LeScanSetting setting, BleScanResponse response) {
            startLeScan(setting.timeout, response);
        }

        @Override
        public void stopLeScan() {
            if (scan != null) main.removeCallbacks(scan);
            scan = null;
        }

        /** Bonds the phone with the device of a Bluetooth address (no radio: the bond asked for is made). */
        public void createBond(String mac, IResultCallback callback) {
            BONDS.add(mac);
            main.post(callback::onSuccess);
        }

        public void removeBond(String mac, IResultCallback callback) {
            BONDS.remove(mac);
            main.post(callback::onSuccess);
        }

        /** Whether the phone is bonded with the device of this Bluetooth address. */
        public static boolean isBonded(String mac) {
            return BONDS.contains(mac);
        }
    }

    private static final Set<String> BONDS = java.util.Collections.synchronizedSet(new HashSet<>());

    /**
     * One pairing run: asks the cloud every POLL_MS for the device, until found, failed, stopped or
     * timed out; a run that keeps the devices reported goes on for further ones until stopped or
     * timed out.
     */
    static final class CloudPairing implements IThingActivator {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Business business = new Business();
        private final ApiParams params;
        private final long timeOutSeconds;
        private final IThingSmartActivatorListener listener;
        private boolean running;
        Set<String> reported;

        CloudPairing(ApiParams params, long timeOutSeconds, IThingSmartActivatorListener listener) {
            this.params = params;
            this.timeOutSeconds = timeOutSeconds;
            this.listener = listener;
        }

        private final Runnable poll = new Runnable() {
            @Override
            public void run() {
                business.asyncArrayList(params, DeviceBean.class, new Business.ResultListener<ArrayList<DeviceBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceBean> devices, String apiName) {
                        if (!running) return;
                        stop();
                        listener.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceBean> devices, String apiName) {
                        if (!running) return;
                        if (reported != null && devices != null) {
                            main.postDelayed(poll, POLL_MS);
                            for (DeviceBean device : devices) {
                                if (reported.add(device.devId)) {
                                    listener.onStep("device_bind_success", device);
                                    listener.onActiveSuccess(device);
                                }
                            }
                            return;
                        }
                        if (devices == null || devices.isEmpty()) {
                            main.postDelayed(poll, POLL_MS);
                            return;
                        }
                        stop();
                        listener.onStep("device_bind_success", devices.get(0));
                        listener.onActiveSuccess(devices.get(0));
                    }
                });
            }
        };

        private final Runnable timeout = this::timedOut;

        private void timedOut() {
            if (!running) return;
            stop();
            listener.onError("TIMEOUT", "no device paired in " + timeOutSeconds + " s");
        }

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
            business.onDestroy();
        }
    }
}
