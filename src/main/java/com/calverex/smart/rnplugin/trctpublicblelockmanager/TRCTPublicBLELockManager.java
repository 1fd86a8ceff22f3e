/*
 * Bridges a native near-unlock geofence service to React Native. Each @ReactMethod checks that the
 * service was found, builds the service's beans from JS maps through GeoFenceUtil, and answers
 * through the JS success or failure callbacks, with failures passed as code/msg maps. The
 * constructor looks the service up once, subscribes this module to its geofence events (relayed to
 * JS by onCall) and forwards activity results to it. updateGeofenceForBLELock is the one
 * multi-step path: it checks the count limit, then on a background executor deletes and adds
 * geofences one at a time, waiting on a latch between calls, and on the first failure reverts the
 * steps already done via fallbackUpdateGeoFenceOperate.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager;

import android.app.Activity;
import android.content.Intent;

import chip.devicecontroller.MapAndBundleBuilders;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.nearunlockapi.NearUnlockService;
import com.calverex.smart.nearunlockapi.bean.GeoFenceBean;
import com.calverex.smart.nearunlockapi.bean.MapLocationBean;
import com.calverex.smart.nearunlockapi.callback.GeoFenceEventCallBack;
import com.calverex.smart.nearunlockapi.callback.GeoFenceInfoCallBack;
import com.calverex.smart.nearunlockapi.callback.NearUnlockStatusCallBack;
import com.calverex.smart.rnplugin.trctpublicblelockmanager.util.ErrorConstructor;
import com.calverex.smart.rnplugin.trctpublicblelockmanager.util.GeoFenceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class TRCTPublicBLELockManager extends ReactContextBaseJavaModule implements ITRCTPublicBLELockManagerSpec, GeoFenceEventCallBack {
    private static final String TAG = "TRCTPublicBLELockManag";
    /**
     * Upper bound that updateGeofenceForBLELock checks against the projected registration count
     * after the requested update.
     */
    private static final int GEOFENCE_MAX_COUNT_LIMIT = 20;
    /**
     * Null when the service lookup in the constructor fails; every entry method then returns at
     * once without calling either JS callback.
     */
    private final NearUnlockService bleLockService;

    private final ReactApplicationContext mReactContext;

    /**
     * Replaced by a fresh one-count latch before each delete or add in the update loop; the
     * service callback counts it down so the worker thread's await can return.
     */
    private CountDownLatch mCountDownLatch;
    /**
     * Set by a failing service callback during an update step and read after the latch wait to
     * stop the loop; reset to false at the start of each phase.
     */
    private boolean mHasFailed = false;
    /**
     * Passes every activity result seen by the React context on to the service, when the service
     * exists.
     */
    BaseActivityEventListener activityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            if (bleLockService != null) {
                bleLockService.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    };

    public TRCTPublicBLELockManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
        reactContext.addActivityEventListener(activityEventListener);
        // Only a successful lookup registers this module for geofence events; the activity
        // listener above is added either way and checks for null itself.
        bleLockService = (NearUnlockService) MicroContext.findServiceByInterface(NearUnlockService.class.getName());
        if (bleLockService != null) {
            bleLockService.addGeoFenceEventCallBack(this);
        } else {
            L.e(TAG, "TRCTPublicBLELockManager init error!!!!!!!!");
        }
    }

    /**
     * Reverts a partially applied update: re-adds the geofences that were to be unregistered
     * and removes the ones that were to be registered.
     */
    private void fallbackUpdateGeoFenceOperate(ReadableArray unregisterArray, ReadableArray registerArray, ReadableMap rnGeofenceInfo) {
        if (bleLockService == null) {
            return;
        }
        int i = 0;
        // Re-adds each geofence in unregisterArray, building its bean from the element together
        // with rnGeofenceInfo via GeoFenceUtil.createGeoFenceBean; the results of these calls are
        // ignored and not awaited.
        if (unregisterArray != null && unregisterArray.size() > 0) {
            for (int j = 0; j < unregisterArray.size(); j++) {
                ReadableMap readableMap = unregisterArray.getMap(j);
                bleLockService.addGeofenceForBLELock(getCurrentActivity(), GeoFenceUtil.createGeoFenceBean(readableMap, rnGeofenceInfo), new NearUnlockStatusCallBack() {
                    @Override
                    public void onFail(int code, String error) {

                    }

                    @Override
                    public void onSuc(boolean status) {

                    }
                });
            }
        }

        // Deletes, by entity id, each geofence in registerArray, again without waiting for or
        // checking the results.
        if (registerArray != null && registerArray.size() > 0) {
            for (; i < registerArray.size(); i++) {
                ReadableMap readableMap = registerArray.getMap(i);
                bleLockService.deleteGeofenceForBLELock(GeoFenceUtil.getEntityId(readableMap), new NearUnlockStatusCallBack() {
                    @Override
                    public void onFail(int code, String error) {

                    }

                    @Override
                    public void onSuc(boolean status) {

                    }
                });
            }
        }
    }

    /**
     * Copies the first count maps of array into a new array, used to select the steps that already
     * succeeded; e.g. count 2 yields elements 0 and 1, and count 0 yields an empty array.
     */
    private static ReadableArray subArray(ReadableArray array, int count) {
        WritableArray sub = Arguments.createArray();
        for (int i = 0; i < count; i++) {
            sub.pushMap(array.getMap(i));
        }
        return sub;
    }

    /**
     * 向设备添加一个地理围栏注册。
     * Adds a geofence registration.
     */
    @Override
    @ReactMethod
    public void addGeofenceForBLELock(ReadableMap rnGeofenceInfo, Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        // Builds the nested bean from the flat JS map: device fields on the outer bean, then the
        // geofence info with its center; status goes on the outer bean, not the info.
        GeoFenceBean geoFenceBean = new GeoFenceBean();
        geoFenceBean.setDeviceCategory(GeoFenceUtil.getDevCategory(rnGeofenceInfo));
        geoFenceBean.setDevId(GeoFenceUtil.getDevId(rnGeofenceInfo));
        geoFenceBean.setModule(GeoFenceUtil.getModule(rnGeofenceInfo));
        geoFenceBean.setActiveTime(GeoFenceUtil.getActiveTime(rnGeofenceInfo));
        geoFenceBean.setRssi(GeoFenceUtil.getRSSILevel(rnGeofenceInfo));
        GeoFenceBean.GeofenceInfoBean geofenceInfoBean = new GeoFenceBean.GeofenceInfoBean();
        geofenceInfoBean.setEntityId(GeoFenceUtil.getEntityId(rnGeofenceInfo));
        geofenceInfoBean.setGeotitle(GeoFenceUtil.getGeoTitle(rnGeofenceInfo));
        GeoFenceBean.GeofenceInfoBean.CenterBean centerBean = new GeoFenceBean.GeofenceInfoBean.CenterBean();
        centerBean.setLongitude(GeoFenceUtil.getLongitude(rnGeofenceInfo));
        centerBean.setLatitude(GeoFenceUtil.getLatitude(rnGeofenceInfo));
        geofenceInfoBean.setRadius(GeoFenceUtil.getRadius(rnGeofenceInfo));
        geofenceInfoBean.setType(GeoFenceUtil.getType(rnGeofenceInfo));
        geofenceInfoBean.setCenter(centerBean);
        geoFenceBean.setStatus(GeoFenceUtil.getStatus(rnGeofenceInfo));
        geoFenceBean.setGeofenceInfo(geofenceInfoBean);
        bleLockService.addGeofenceForBLELock(getCurrentActivity(), geoFenceBean, new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean status) {
                // Reports true regardless of the status value the service passes back.
                success.invoke(true);
            }

            @Override
            public void onFail(int code, String error) {
                failure.invoke(MapAndBundleBuilders.codeMessageMap(code, "code", "msg", error));
            }
        });
    }

    /**
     * 修改地理围栏是否启用。
     * Edit whether to enable geofencing.
     */
    @Override
    @ReactMethod
    public void changeGeofenceStatus(ReadableMap rnGeofenceInfo, Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        String devId = GeoFenceUtil.getDevId(rnGeofenceInfo);
        String entity = GeoFenceUtil.getEntityId(rnGeofenceInfo);
        boolean status = GeoFenceUtil.getStatus(rnGeofenceInfo);
        bleLockService.changeGeofenceStatus(devId, entity, status, new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean status) {
                success.invoke(true);
            }

            @Override
            public void onFail(int code, String error) {
                failure.invoke(MapAndBundleBuilders.codeMessageMap(code, "code", "msg", error));
            }
        });
    }

    /**
     * 检查地理围栏功能是否支持。
     * Check whether the geofence is supported or not.
     */
    @Override
    @ReactMethod
    public void checkBLELockSupported(Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        bleLockService.checkBLELockSupported(new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean status) {
                success.invoke(true);
            }

            @Override
            public void onFail(int code, String error) {
                failure.invoke(MapAndBundleBuilders.codeMessageMap(code, "code", "msg", error));
            }
        });
    }

    /**
     * 检查系统服务。
     * Check the system service.
     */
    @Override
    @ReactMethod
    public void checkSystemServices(Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        bleLockService.checkSystemServices(getCurrentActivity(), new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean status) {
                success.invoke(true);
            }

            @Override
            public void onFail(int code, String error) {
                failure.invoke(MapAndBundleBuilders.codeMessageMap(code, "code", "msg", error));
            }
        });
    }

    /**
     * 获取模块名称。
     * Get Module Name.
     */
    @Override
    @ReactMethod
    public String getName() {
        return "TYRCTPublicBLELockManager";
    }

    /**
     * 检查是否可以添加地理围栏
     * Check whether you can add a geofence; the service's result is passed to success.
     */
    @Override
    @ReactMethod
    public void isReachedGeofenceRegistrationsLimit(Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        bleLockService.isReachedGeofenceRegistrationsLimit(new NearUnlockStatusCallBack() {
            @Override
            public void onSuc(boolean status) {
                // Unlike the other methods, forwards the service's boolean unchanged, so JS learns
                // whether the limit is reached.
                success.invoke(status);
            }

            @Override
            public void onFail(int code, String error) {
                failure.invoke(MapAndBundleBuilders.codeMessageMap(code, "code", "msg", error));
            }
        });
    }

    /**
     * Relays a geofence event to JS as a device event named by event, with an empty map as
     * payload; status is not included.
     */
    @Override
    public void onCall(String event, boolean status) {
        WritableMap writableMap = Arguments.createMap();
        mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, writableMap);
    }

    /**
     * 跳转到地理围栏区域选择。
     * Go to geofence area selection.
     */
    @Override
    @ReactMethod
    public void openMapView(ReadableMap rnGeofenceInfo, Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        MapLocationBean mapLocationBean = new MapLocationBean();
        // An empty JS map, or one whose fields throw while being read, sends null to openMapView
        // instead of a partly filled bean.
        if (rnGeofenceInfo.toHashMap().size() != 0) {
            try {
                mapLocationBean.setGeotitle(GeoFenceUtil.getGeoTitle(rnGeofenceInfo));
                mapLocationBean.setRadius(GeoFenceUtil.getRadius(rnGeofenceInfo));
                MapLocationBean.CenterBean centerBean = new MapLocationBean.CenterBean();
                centerBean.setLatitude(GeoFenceUtil.getLatitude(rnGeofenceInfo));
                centerBean.setLongitude(GeoFenceUtil.getLongitude(rnGeofenceInfo));
                mapLocationBean.setCenter(centerBean);
            } catch (Exception e) {
                e.printStackTrace();
                mapLocationBean = null;
            }
        } else {
            mapLocationBean = null;
        }
        bleLockService.openMapView(getCurrentActivity(),
                mapLocationBean,
                new GeoFenceInfoCallBack() {
                    @Override
                    public void onSuc(MapLocationBean map) {
                        // Turns the chosen location into {geotitle, radius, center: {longitude,
                        // latitude}} for the JS success callback.
                        Map<String, Object> stringObjectHashMap = new HashMap<>();
                        stringObjectHashMap.put("geotitle", map.getGeotitle());
                        stringObjectHashMap.put("radius", map.getRadius());
                        Map<String, Object> center = new HashMap<>();
                        center.put("longitude", map.getCenter().getLongitude());
                        center.put("latitude", map.getCenter().getLatitude());
                        stringObjectHashMap.put("center", center);
                        success.invoke(Arguments.makeNativeMap(stringObjectHashMap));
                    }

                    @Override
                    public void onFail(int code, String error) {
                        failure.invoke(MapAndBundleBuilders.codeMessageMap(code, "code", "msg", error));
                    }
                });
    }

    @Override
    @ReactMethod
    public void openSystemSetting(Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        // Neither callback is invoked here; the method only asks the service to open the settings.
        bleLockService.openSystemSetting(getCurrentActivity());
    }

    /**
     * 更新地理围栏接口。
     * Update the geofence API.
     */
    @Override
    @ReactMethod
    public void updateGeofenceForBLELock(ReadableMap rnGeofenceInfo, Callback success, Callback failure) {
        if (bleLockService == null) {
            return;
        }
        ReadableArray unregisterGeofenceInfo = rnGeofenceInfo.getArray("unregisterGeofenceInfo");
        ReadableArray registerGeofenceInfo = rnGeofenceInfo.getArray("registerGeofenceInfo");
        // Rejects an update in which both lists are missing or empty, before the service is
        // touched.
        if ((unregisterGeofenceInfo == null || unregisterGeofenceInfo.size() == 0)
                && (registerGeofenceInfo == null || registerGeofenceInfo.size() == 0)) {
            failure.invoke(ErrorConstructor.obtainInvalidParam());
            return;
        }
        int unregisterSize = 0;
        if (unregisterGeofenceInfo != null) {
            unregisterSize = unregisterGeofenceInfo.size();
        }
        int registerSize = 0;
        if (registerGeofenceInfo != null) {
            registerSize = registerGeofenceInfo.size();
        }
        int geofenceRegistrationsSize = bleLockService.getGeofenceRegistrationsSize();
        // Projected count after the update, e.g. 18 existing + 4 to register − 1 to unregister =
        // 21, which exceeds 20 and fails before any change; 18 + 3 − 1 = 20 passes.
        int total = geofenceRegistrationsSize + registerSize - unregisterSize;
        if (total > GEOFENCE_MAX_COUNT_LIMIT) {
            failure.invoke(ErrorConstructor.obtainGeofenceReachLimit());
            return;
        }
        // The remaining work blocks on service callbacks, so it runs on the shared executor rather
        // than the calling thread; locking on this module keeps two updates from sharing the latch
        // and failure flag at once.
        ThingExecutor.getInstance().getThingExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                synchronized (TRCTPublicBLELockManager.this) {
                // Phase one deletes the geofences to unregister, strictly one at a time.
                if (unregisterGeofenceInfo != null && unregisterGeofenceInfo.size() > 0) {
                    mHasFailed = false;
                    for (int i = 0; i < unregisterGeofenceInfo.size(); i++) {
                        mCountDownLatch = new CountDownLatch(1);
                        final int index = i;
                        ReadableMap unregister = unregisterGeofenceInfo.getMap(i);
                        bleLockService.deleteGeofenceForBLELock(GeoFenceUtil.getEntityId(unregister), new NearUnlockStatusCallBack() {
                            @Override
                            public void onFail(int code, String error) {
                                L.e(TAG, "deleteGeofenceForBLELock fail");
                                mHasFailed = true;
                                mCountDownLatch.countDown();
                                // On a delete failure at index, subArray(..., index) holds only
                                // the entries already deleted; e.g. failing at index 2 re-adds
                                // entries 0 and 1.
                                failure.invoke(ErrorConstructor.obtainUnknownError());
                                fallbackUpdateGeoFenceOperate(subArray(unregisterGeofenceInfo, index), null, rnGeofenceInfo);
                            }

                            @Override
                            public void onSuc(boolean status) {
                                L.e(TAG, "deleteGeofenceForBLELock suc");
                                mCountDownLatch.countDown();
                            }
                        });
                        try {
                            // Blocks until this step's callback counts down; an interruption is
                            // only logged, and the loop then checks mHasFailed as usual.
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mHasFailed) {
                            break;
                        }
                    }
                    // A failed delete ends the update here; the failure callback was already
                    // called from within the service callback.
                    if (mHasFailed) {
                        return;
                    }

                }

                // Phase two adds the new geofences, reached only after every delete succeeded.
                if (registerGeofenceInfo != null && registerGeofenceInfo.size() > 0) {
                    mHasFailed = false;
                    for (int i = 0; i < registerGeofenceInfo.size(); i++) {
                        mCountDownLatch = new CountDownLatch(1);
                        ReadableMap readableMap = registerGeofenceInfo.getMap(i);
                        final int index = i;
                        L.e(TAG, "addGeofenceForBLELock start_1");
                        bleLockService.addGeofenceForBLELock(getCurrentActivity(),
                                GeoFenceUtil.createGeoFenceBean(readableMap, rnGeofenceInfo), new NearUnlockStatusCallBack() {
                                    @Override
                                    public void onFail(int code, String error) {
                                        L.e(TAG, "addGeofenceForBLELock fail");
                                        mHasFailed = true;
                                        mCountDownLatch.countDown();
                                        failure.invoke(ErrorConstructor.obtainUnknownError());
                                        // On an add failure at index, every unregistered geofence
                                        // is re-added and the first index added ones deleted; e.g.
                                        // failing at index 1 restores all unregistered entries and
                                        // removes registered entry 0.
                                        fallbackUpdateGeoFenceOperate(unregisterGeofenceInfo, subArray(registerGeofenceInfo, index), rnGeofenceInfo);
                                    }

                                    @Override
                                    public void onSuc(boolean status) {
                                        L.e(TAG, "addGeofenceForBLELock suc");
                                        mCountDownLatch.countDown();
                                    }
                                });
                        try {
                            mCountDownLatch.await();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mHasFailed) {
                            break;
                        }
                    }
                    if (mHasFailed) {
                        return;
                    }
                }
                // Reached only when no step in either phase failed.
                success.invoke(true);
                }
            }
        });

    }
}
