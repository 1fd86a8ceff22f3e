/*
 * Stand-in for the device SDK's BLE-only, beacon, lightning, batch BLE + Wi-Fi and BLE mesh
 * pairing, and its BLE manager. No radio reaches a device here: as in ThingActivatorManager, each
 * device (by its uuid) is paired when it reports itself to the cloud stand-in, which binds it to
 * the home; a run asks the cloud for it until it is bound, fails or its time runs out. A device's
 * own Wi-Fi list can't be asked for (no device radio).
 */
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.ble.api.ActivateBLEDeviceListener;
import com.calverex.smart.android.ble.api.BluetoothBondStateBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.WiFiInfo;
import com.calverex.smart.android.ble.bean.BatchBeaconActivatorBean;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.android.ble.bean.QueryWifiSetting;
import com.calverex.smart.android.blemesh.bean.SearchDeviceBean;
import com.calverex.smart.android.blemesh.builder.ThingBlueMeshActivatorBuilder;
import com.calverex.smart.home.sdk.api.IThingLightningActivator;
import com.calverex.smart.home.sdk.bean.LightningSearchBean;
import com.calverex.smart.home.sdk.builder.ThingLightningDevActivatorBuilder;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IBleActivatorListener;
import com.calverex.smart.sdk.api.IMultiModeParallelActivator;
import com.calverex.smart.sdk.api.IMultiModeParallelListener;
import com.calverex.smart.sdk.api.IThingSmartActivatorListener;
import com.calverex.smart.sdk.api.bluemesh.IThingBlueMeshActivator;
import com.calverex.smart.sdk.bean.BleActivatorBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RadioPairings {
    static final String NO_DEVICE_RADIO = "DEVICE_NOT_REACHED";
    static final Map<String, ThingActivatorManager.CloudPairing> MULTI_MODE_RUNS = new HashMap<>();
    /** The bound devices the phone is linked to over BLE (BleManager.connectBleDevice). */
    private static final java.util.Set<String> BLE_LINKS = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** Whether the phone is linked to the device over BLE. */
    public static boolean isBleLinked(String devId) {
        return BLE_LINKS.contains(devId);
    }

    /** The devices whose Wi-Fi a pairing enabled (startWifiEnable): they no longer wait for it. */
    static final java.util.Set<String> WIFI_ENABLED = java.util.Collections.synchronizedSet(new java.util.HashSet<>());

    /** Whether a pairing enabled the device's Wi-Fi. */
    public static boolean isWifiEnabled(String devId) {
        return WIFI_ENABLED.contains(devId);
    }
    private static final Map<String, ThingActivatorManager.CloudPairing> BLE_RUNS = new HashMap<>();

    private RadioPairings() {
    }

    /** What a run of one device hears: paired, or failed with the cloud's code. */
    interface Outcome {
        void paired(DeviceBean device);

        void failed(String code, String msg);
    }

    /** A run for the device of this uuid, bound to the home given (or to the token's home). */
    static ThingActivatorManager.CloudPairing pair(String uuid, Long homeId, String token, long timeOutSeconds, Outcome outcome) {
        // No radio is used: the run polls the cloud's activated query for this uuid until the
        // device shows up bound.
        ApiParams params = new ApiParams("thing.m.device.activated", "1.0", "uuid", uuid);
        if (token != null && !token.isEmpty()) params.putPostData("token", token);
        else params.putPostData("homeId", homeId);
        // A timeout of 0 or less becomes 1 s, so the run does not time out at once.
        ThingActivatorManager.CloudPairing run = new ThingActivatorManager.CloudPairing(params, Math.max(1, timeOutSeconds),
                new IThingSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        outcome.failed(errorCode, errorMsg);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {
                        outcome.paired(devResp);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                    }
                });
        run.start();
        return run;
    }

    /**
     * Non-numeric cloud codes, such as the run's TIMEOUT, become -1 for listeners that take an int
     * code.
     */
    static int code(String errorCode) {
        try {
            return Integer.parseInt(errorCode);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static void stop(Map<String, ThingActivatorManager.CloudPairing> runs, String uuid) {
        ThingActivatorManager.CloudPairing run = runs.remove(uuid);
        if (run != null) run.onDestroy();
    }

    /** BLE-only pairing of one device (timeout in s), and batch beacon pairing (timeout in ms). */
    public static final class BleActivator {
        public void startActivator(BleActivatorBean bean, IBleActivatorListener listener) {
            stop(BLE_RUNS, bean.uuid);
            BLE_RUNS.put(bean.uuid, pair(bean.uuid, bean.homeId, null, bean.timeout, new Outcome() {
                @Override
                public void paired(DeviceBean device) {
                    listener.onSuccess(device);
                }

                @Override
                public void failed(String code, String msg) {
                    // The listener gets the parsed code, so a TIMEOUT failure reaches it as -1.
                    listener.onFailure(code(code), msg, bean.uuid);
                }
            }));
        }

        public void startBeaconActivator(BatchBeaconActivatorBean bean, ActivateBLEDeviceListener listener) {
            List<String> pending = new ArrayList<>();
            for (ScanDeviceBean device : bean.scanDeviceList) pending.add(device.getUuid());
            // An empty scan list gets onFinish at once, with no run started.
            if (pending.isEmpty()) listener.onFinish();
            for (ScanDeviceBean device : bean.scanDeviceList) {
                String uuid = device.getUuid();
                stop(BLE_RUNS, uuid);
                // Beacon timeouts arrive in ms: 30000 gives a 30 s run, and anything under 1000
                // ends up as 1 s through pair.
                BLE_RUNS.put(uuid, pair(uuid, bean.homeId, null, bean.timeout / 1000, new Outcome() {
                    @Override
                    public void paired(DeviceBean paired) {
                        listener.onActivateSuccess(uuid, paired);
                        done();
                    }

                    @Override
                    public void failed(String code, String msg) {
                        listener.onActivateFail(uuid, code, msg);
                        done();
                    }

                    private void done() {
                        BLE_RUNS.remove(uuid);
                        if (pending.remove(uuid) && pending.isEmpty()) listener.onFinish();
                    }
                }));
            }
        }

        public void stopActivator(String uuid) {
            stop(BLE_RUNS, uuid);
        }
    }

    /** The devices a lightning search found, each bound with the run's token. */
    static final class LightningActivator implements IThingLightningActivator {
        private final List<ThingActivatorManager.CloudPairing> runs = new ArrayList<>();

        @Override
        public void startActive(ThingLightningDevActivatorBuilder builder) {
            stopActive();
            for (LightningSearchBean found : builder.lightningSearchBeanList) {
                runs.add(pair(found.uuid, null, builder.token, builder.timeOut, new Outcome() {
                    @Override
                    public void paired(DeviceBean device) {
                        builder.listener.onActiveSuccess(device);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        builder.listener.onError(code, msg);
                    }
                }));
            }
        }

        @Override
        public void stopActive() {
            for (ThingActivatorManager.CloudPairing run : runs) run.onDestroy();
            runs.clear();
        }

        private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        private Runnable search;

        /**
         * The devices of these ids on the network (the cloud's unbound devices with an ip), or behind
         * the gateway of one of these ids (its parentDevId), each once.
         */
        @Override
        public void startSearch(List<String> devIds, long timeout, long searchTimeout, SearchListener listener) {
            stopSearch();
            java.util.Set<String> seen = new java.util.HashSet<>();
            // The timeout argument is ignored; only searchTimeout, in seconds, bounds the polling,
            // which repeats every 2 s.
            long end = android.os.SystemClock.uptimeMillis() + searchTimeout * 1000;
            com.calverex.smart.android.network.Business business = new com.calverex.smart.android.network.Business();
            search = new Runnable() {
                @Override
                public void run() {
                    Runnable self = this;
                    business.asyncArrayList(new ApiParams("thing.m.device.nearby", "1.0", "via", "lan"), DeviceBean.class,
                            new com.calverex.smart.android.network.Business.ResultListener<ArrayList<DeviceBean>>() {
                                @Override
                                public void onFailure(com.calverex.smart.android.network.http.BusinessResponse r, ArrayList<DeviceBean> found, String api) {
                                    next();
                                }

                                @Override
                                public void onSuccess(com.calverex.smart.android.network.http.BusinessResponse r, ArrayList<DeviceBean> found, String api) {
                                    // A response that arrives after stopSearch or a newer search
                                    // is dropped, so its devices never reach the listener.
                                    if (search != self) return;
                                    for (DeviceBean device : found) {
                                        if (!(devIds.contains(device.devId) || devIds.contains(device.uuid) || devIds.contains(device.parentDevId))
                                                || !seen.add(device.uuid)) continue;
                                        LightningSearchBean bean = new LightningSearchBean();
                                        bean.uuid = device.uuid;
                                        bean.devId = device.devId;
                                        bean.pid = device.productId;
                                        bean.mac = device.mac;
                                        listener.onSearched(bean);
                                    }
                                    next();
                                }

                                private void next() {
                                    if (search == self && android.os.SystemClock.uptimeMillis() < end) main.postDelayed(self, 2000);
                                }
                            });
                }
            };
            search.run();
        }

        @Override
        public void stopSearch() {
            if (search != null) main.removeCallbacks(search);
            search = null;
        }
    }

    /** Several scanned devices paired at once with one network and token; one can be removed. */
    static final class ParallelActivator implements IMultiModeParallelActivator {
        private final Map<String, ScanDeviceBean> devices = new LinkedHashMap<>();
        private final Map<String, ThingActivatorManager.CloudPairing> runs = new HashMap<>();
        private final List<IMultiModeParallelListener> listeners = new ArrayList<>();
        private MultiModeActivatorConfig config;

        @Override
        public void config(MultiModeActivatorConfig config) {
            this.config = config;
        }

        @Override
        public void appendDevice(ScanDeviceBean device) {
            devices.put(device.getUuid(), device);
            // A device appended after startConfigWifi starts at once; one appended before it waits
            // for startConfigWifi.
            if (!runs.isEmpty()) start(device.getUuid());
        }

        @Override
        public void removeDevice(String uuid) {
            devices.remove(uuid);
            stop(runs, uuid);
        }

        @Override
        public void addMultiModeParallelListener(IMultiModeParallelListener listener) {
            listeners.add(listener);
        }

        @Override
        public void startConfigWifi() {
            for (String uuid : new ArrayList<>(devices.keySet())) start(uuid);
        }

        private void start(String uuid) {
            // Nothing starts until config is set, and each uuid gets at most one run.
            if (runs.containsKey(uuid) || config == null) return;
            for (IMultiModeParallelListener l : listeners) l.onStartConfig(uuid);
            runs.put(uuid, pair(uuid, config.gid, config.token, config.timeout / 1000, new Outcome() {
                @Override
                public void paired(DeviceBean device) {
                    for (IMultiModeParallelListener l : listeners) l.onSuccess(device);
                }

                @Override
                public void failed(String code, String msg) {
                    for (IMultiModeParallelListener l : listeners) l.onError(uuid, code, msg);
                }
            }));
        }

        @Override
        public void stopConfigWifi() {
            for (String uuid : new ArrayList<>(runs.keySet())) stop(runs, uuid);
        }
    }

    /** BLE mesh pairing: each device the mesh search found (by its uuid), then the end of the run. */
    public static final class BlueMeshConfig {
        public IThingBlueMeshActivator newActivator(ThingBlueMeshActivatorBuilder builder) {
            return new IThingBlueMeshActivator() {
                private final List<ThingActivatorManager.CloudPairing> runs = new ArrayList<>();

                @Override
                public void startActivator() {
                    List<SearchDeviceBean> pending = new ArrayList<>(builder.searchDeviceBeans);
                    if (pending.isEmpty()) builder.listener.onFinish();
                    for (SearchDeviceBean found : builder.searchDeviceBeans) {
                        runs.add(pair(found.uuid, builder.homeId, null, builder.timeOut, new Outcome() {
                            @Override
                            public void paired(DeviceBean device) {
                                builder.listener.onSuccess(found.mac, device);
                                done();
                            }

                            @Override
                            public void failed(String code, String msg) {
                                builder.listener.onError(found.mac, code, msg);
                                done();
                            }

                            private void done() {
                                if (pending.remove(found) && pending.isEmpty()) builder.listener.onFinish();
                            }
                        }));
                    }
                }

                @Override
                public void stopActivator() {
                    for (ThingActivatorManager.CloudPairing run : runs) run.onDestroy();
                    runs.clear();
                }
            };
        }

        /** A mesh gateway: paired like a mesh device (the home network rides along). */
        public IThingBlueMeshActivator newWifiActivator(ThingBlueMeshActivatorBuilder builder) {
            return newActivator(builder);
        }
    }

    /** The BLE manager: a paused device's Wi-Fi list (no device radio), and stopping a BLE run. */
    public static final class BleManager {
        public void queryWifiListForDeviceScan(QueryWifiSetting setting, IThingResultCallback<List<WiFiInfo>> callback) {
            // The setting is ignored and the callback always gets the NO_DEVICE_RADIO error.
            callback.onError(NO_DEVICE_RADIO, "no device radio in this build");
        }

        /**
         * Connects to bound devices over BLE: a device within reach (its cloud row has a Bluetooth
         * address) is linked, and its listeners hear it come online; one out of reach stays offline.
         */
        public void connectBleDevice(List<BleConnectBuilder> builders) {
            for (BleConnectBuilder builder : builders) {
                String devId = builder.getDevId();
                new Business().asyncRequest(new ApiParams("thing.m.device.get", "1.0", "devId", devId), DeviceBean.class,
                        Business.answer(device -> {
                            // A device without a mac, or a failed lookup, leaves the device
                            // unlinked and makes no call.
                            if (device.getMac() == null) return;
                            BLE_LINKS.add(devId);
                            ThingHomeSdk.reportOnline(devId, true);
                        }, (code, message) -> { }));
            }
        }

        /** A device's Bluetooth address (the cloud's device row) and whether the phone is bonded with it. */
        public void getBluetoothState(String devId, IThingResultCallback<BluetoothBondStateBean> callback) {
            new Business().asyncRequest(new ApiParams("thing.m.device.get", "1.0", "devId", devId), DeviceBean.class,
                    new Business.ResultListener<DeviceBean>() {
                        @Override
                        public void onFailure(BusinessResponse bizResponse, DeviceBean device, String apiName) {
                            callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                        }

                        @Override
                        public void onSuccess(BusinessResponse bizResponse, DeviceBean device, String apiName) {
                            BluetoothBondStateBean state = new BluetoothBondStateBean();
                            state.mac = device.getMac();
                            // The bond comes only from BleOperator.createBond's static set, not
                            // from the phone's Bluetooth.
                            state.pair = state.mac != null && ThingActivatorManager.BleOperator.isBonded(state.mac);
                            callback.onSuccess(state);
                        }
                    });
        }

        public void stopBleConfig(String uuid) {
            // Stops the uuid's run in both the multi-mode and the BLE table.
            stop(MULTI_MODE_RUNS, uuid);
            stop(BLE_RUNS, uuid);
        }
    }
}
