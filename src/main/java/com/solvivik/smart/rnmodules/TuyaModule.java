/*
 * Bridges React Native JavaScript to the Tuya home SDK so devices can be added to the current
 * home, and answers related lookups. Wi-Fi AP, EZ and QR-code pairing share one flow. A create
 * method builds an activator into the mTuyaActivator field, startActivator, stopActivator and
 * destroyActivator then drive it, and its listener callbacks come back to JS as events sent
 * through sendEvent. Bluetooth scanning, single- and multi-mode BLE pairing and bindBleDevice use
 * the SDK's BLE entry points, and report through events or through a Promise that the SDK callback
 * settles once. The other methods are one-shot queries (token, SSID, categories, device info, raw
 * API calls) that pass SDK results straight to a Promise or Callback.
 */
package com.solvivik.smart.rnmodules;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.activator.extra.TyActivatorExtraBusinessKit;
import com.tuya.smart.activator.extra.bean.CategoryLevelThirdBean;
import com.tuya.smart.activator.extra.bean.CategoryLevelTwoBean;
import com.tuya.smart.activator.extra.bean.CategoryResultBean;
import com.tuya.smart.activator.plug.mesosphere.TuyaDeviceActivatorManager;
import com.tuya.smart.activator.plug.mesosphere.api.ITuyaDeviceActiveListener;
import com.tuya.smart.android.ble.api.LeScanSetting;
import com.tuya.smart.android.ble.api.ScanDeviceBean;
import com.tuya.smart.android.ble.api.ScanType;
import com.tuya.smart.android.ble.api.TyBleScanResponse;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.api.router.UrlRouter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.ConfigProductInfoBean;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.IBleActivatorListener;
import com.tuya.smart.sdk.api.IMultiModeActivatorListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.BleActivatorBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.MultiModeActivatorBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;
import com.solvivik.smart.tuya.manager.TuyaApiManager;
import com.solvivik.smart.utils.PermissionUtils;
import com.solvivik.smart.utils.RNDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class TuyaModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "TuyaModule";

    /**
     * Shared by the three create methods and by startActivator, stopActivator and
     * destroyActivator. It holds only the most recently created activator, and it is null until
     * one of the create methods has run.
     */
    private ITuyaActivator mTuyaActivator;

    /**
     * Created on first use by getTyActivatorExtraBusinessKit and reused by the three category
     * lookups.
     */
    private TyActivatorExtraBusinessKit tyActivatorExtraBusinessKit;

    /**
     * Listener registered by startDeviceActiveAction on its first call and kept for later calls.
     */
    private ITuyaDeviceActiveListener mDeviceActiveListener;

    public TuyaModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * 发送步骤事件
     */
    private void mockStep(String step, String deviceId) {

        // Emits a progress event on onMultiBLEActivator with success true. bindBleDevice uses it
        // for the intermediate steps "device_verified" and "cloud_connecting", and passes an empty
        // deviceId because no device exists yet at those stages.
        WritableMap map = Arguments.createMap();
        map.putBoolean("success", true);
        map.putString("event", step);
        map.putString("message", "");
        map.putString("deviceId", deviceId);
        sendEvent("onMultiBLEActivator", map);
    }

    /**
     * 发送激活失败事件
     */
    private void activatorFailure(String step, String deviceId) {

        // Same event shape as mockStep but with success false. The second argument goes into
        // "message" and "deviceId" is always empty, so bindBleDevice passes either the SDK error
        // text or a fixed text there. JS tells failure apart from progress by the success flag,
        // and the step names the stage: "failed" or "timeout".
        WritableMap map = Arguments.createMap();
        map.putBoolean("success", false);
        map.putString("event", step);
        map.putString("message", deviceId);
        map.putString("deviceId", "");
        sendEvent("onMultiBLEActivator", map);
    }

    /**
     * 发送激活成功事件
     */
    private void activatorSuccess(DeviceBean deviceBean) {

        // Final event of a bindBleDevice run: event "succeed" carrying the new device's ID, taken
        // from the DeviceBean that the SDK listener hands over.
        WritableMap map = Arguments.createMap();
        map.putBoolean("success", true);
        map.putString("event", "succeed");
        map.putString("message", "");
        map.putString("deviceId", deviceBean.getDevId());
        sendEvent("onMultiBLEActivator", map);
    }

    /**
     * Builds the kit lazily once and keeps it in the field, so every category call shares one
     * instance.
     */
    private TyActivatorExtraBusinessKit getTyActivatorExtraBusinessKit() {
        if (tyActivatorExtraBusinessKit == null) {
            this.tyActivatorExtraBusinessKit = new TyActivatorExtraBusinessKit();
        }
        return this.tyActivatorExtraBusinessKit;
    }

    /**
     * Asks for the location and camera permissions. On Android 12 (API 31) and later it also asks
     * for the Bluetooth scan, advertise and connect runtime permissions, which exist only from
     * that level. The listener goes on to PermissionUtils, and startBLEScan begins scanning only
     * from its onGranted callback.
     */
    private void requestPermissions(PermissionUtils.CallbackListener listener) {

        Activity mActivity = getCurrentActivity();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionUtils.getInstance().requestPermissions(
                    mActivity, listener,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.CAMERA
            );
        } else {
            PermissionUtils.getInstance().requestPermissions(
                    mActivity, listener,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA
            );
        }
    }

    /**
     * Emits through React Native's RCTDeviceEventEmitter, and JavaScript receives the map by
     * subscribing to the same eventName. params is marked nullable and is passed on unchanged.
     */
    private void sendEvent(String eventName, @Nullable WritableMap params) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }

    @NotNull
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Prepares Wi-Fi AP-mode pairing (TY_AP) without starting it, so startActivator must be called
     * afterwards. The config map needs token, password, ssid and timeout. Every listener callback
     * is forwarded as an onApActivator event whose "type" field names the callback.
     */
    @ReactMethod
    public void createActivator(ReadableMap config) {
        HashMap<String, Object> jsondata = RNDataUtil.convertToHashMap(config);

        String token = (String) jsondata.get("token");
        String password = (String) jsondata.get("password");
        String ssid = (String) jsondata.get("ssid");
        // Casting the Object to int unboxes it, so the converted map must hold "timeout" as an
        // Integer. A missing key throws NullPointerException, and any other boxed type throws
        // ClassCastException.
        int timeOut = (int) jsondata.get("timeout");
        // getCurrentActivity can return null when no Activity is attached, and the result is
        // handed to the builder as it is.
        Activity activity = getCurrentActivity();
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(activity)
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_AP)
                .setTimeOut(timeOut)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    // Error events carry success false plus the SDK's errorCode and errorMsg,
                    // while the log line records only that an error happened.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.e("MYREACTNATIVE", "onError: ");
                        WritableMap eventData = Arguments.createMap();
                        eventData.putString("type", "onError");
                        eventData.putBoolean("success", false);
                        eventData.putString("errorCode", errorCode);
                        eventData.putString("errorMsg", errorMsg);
                        sendEvent("onApActivator", eventData);
                    }

                    // Copies selected DeviceBean fields into a nested "result" map, so JS receives
                    // iconUrl, devId, name, productId, productVer and appRnVersion.
                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {

                        WritableMap eventData = Arguments.createMap();

                        eventData.putString("type", "onActiveSuccess");

                        WritableMap result = Arguments.createMap();


                        eventData.putBoolean("success", true);
                        result.putString("iconUrl", devResp.getIconUrl());
                        result.putString("devId", devResp.getDevId());
                        result.putString("name", devResp.getName());
                        result.putString("productId", devResp.getProductId());
                        result.putString("productVer", devResp.getProductVer());
                        result.putString("appRnVersion", devResp.getAppRnVersion());

                        eventData.putMap("result", result);
                        sendEvent("onApActivator", eventData);
                    }

                    // Forwards only the step name; the data object that comes with the step is not
                    // sent to JS.
                    @Override
                    public void onStep(String step, Object data) {
                        Log.e("MYREACTNATIVE", "onStep: ");
                        WritableMap eventData = Arguments.createMap();
                        eventData.putString("type", "onStep");
                        eventData.putString("step", step);
                        sendEvent("onApActivator", eventData);
                    }
                });
        // newActivator builds the AP-mode activator from the builder. It is stored so the start,
        // stop and destroy bridge methods can act on it.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newActivator(builder);
    }

    /**
     * Same flow and config keys as createActivator, but for EZ mode (TY_EZ) through
     * newMultiActivator, with its events on onEzActivator.
     */
    @ReactMethod
    public void createMultiActivator(ReadableMap config) {
        HashMap<String, Object> jsondata = RNDataUtil.convertToHashMap(config);

        String token = (String) jsondata.get("token");
        String password = (String) jsondata.get("password");
        String ssid = (String) jsondata.get("ssid");
        int timeOut = (int) jsondata.get("timeout");
        Activity activity = getCurrentActivity();
        ActivatorBuilder builder = new ActivatorBuilder()
                .setSsid(ssid)
                .setContext(activity)
                .setPassword(password)
                .setActivatorModel(ActivatorModelEnum.TY_EZ)
                .setTimeOut(timeOut)
                .setToken(token)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.e("MYREACTNATIVE", "onError: ");
                        WritableMap eventData = Arguments.createMap();
                        eventData.putString("type", "onError");
                        eventData.putBoolean("success", false);
                        eventData.putString("errorCode", errorCode);
                        eventData.putString("errorMsg", errorMsg);
                        sendEvent("onEzActivator", eventData);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {

                        WritableMap eventData = Arguments.createMap();

                        eventData.putString("type", "onActiveSuccess");
                        eventData.putBoolean("success", true);

                        WritableMap result = Arguments.createMap();
                        result.putString("iconUrl", devResp.getIconUrl());
                        result.putString("devId", devResp.getDevId());
                        result.putString("name", devResp.getName());
                        result.putString("productId", devResp.getProductId());
                        result.putString("productVer", devResp.getProductVer());
                        result.putString("appRnVersion", devResp.getAppRnVersion());

                        eventData.putMap("result", result);
                        sendEvent("onEzActivator", eventData);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        Log.e("MYREACTNATIVE", "onStep: ");
                        WritableMap eventData = Arguments.createMap();
                        eventData.putString("type", "onStep");
                        eventData.putString("step", step);
                        sendEvent("onEzActivator", eventData);
                    }
                });
        // Replaces any activator created earlier, so startActivator now drives this EZ activator.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(builder);
    }

    /**
     * Prepares QR-code pairing for the device named by "uuid" in the current home. The config
     * needs uuid and timeout, and events go to onQrActivator in the same shape as the AP and EZ
     * flows.
     */
    @ReactMethod
    public void createQRCodeActivator(ReadableMap config) {
        HashMap<String, Object> jsondata = RNDataUtil.convertToHashMap(config);

        String uuid = (String) jsondata.get("uuid");
        int timeOut = (int) jsondata.get("timeout");
        // The home ID comes from TuyaApiManager, not from the JS config.
        long homeId = TuyaApiManager.getInstance().getCurrentHomeId();
        Activity activity = getCurrentActivity();
        // The QR builder takes no ssid, password or token; only uuid, home, context and timeout
        // are set.
        TuyaQRCodeActivatorBuilder builder = new TuyaQRCodeActivatorBuilder()
                .setUuid(uuid)
                .setHomeId(homeId)
                .setContext(activity)
                .setTimeOut(timeOut)
                .setListener(new ITuyaSmartActivatorListener() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        Log.e("MYREACTNATIVE", "onError: ");
                        WritableMap eventData = Arguments.createMap();
                        eventData.putString("type", "onError");
                        eventData.putBoolean("success", false);
                        eventData.putString("errorCode", errorCode);
                        eventData.putString("errorMsg", errorMsg);
                        sendEvent("onQrActivator", eventData);
                    }

                    @Override
                    public void onActiveSuccess(DeviceBean devResp) {

                        WritableMap eventData = Arguments.createMap();

                        eventData.putString("type", "onActiveSuccess");
                        eventData.putBoolean("success", true);

                        WritableMap result = Arguments.createMap();
                        result.putString("iconUrl", devResp.getIconUrl());
                        result.putString("devId", devResp.getDevId());
                        result.putString("name", devResp.getName());
                        result.putString("productId", devResp.getProductId());
                        result.putString("productVer", devResp.getProductVer());
                        result.putString("appRnVersion", devResp.getAppRnVersion());

                        eventData.putMap("result", result);
                        sendEvent("onQrActivator", eventData);
                    }

                    @Override
                    public void onStep(String step, Object data) {
                        Log.e("MYREACTNATIVE", "onStep: ");
                        WritableMap eventData = Arguments.createMap();
                        eventData.putString("type", "onStep");
                        eventData.putString("step", step);
                        sendEvent("onQrActivator", eventData);
                    }
                });
        // Stored in the same field as the Wi-Fi activators, so only one of the AP, EZ and QR
        // activators can be controlled at a time.
        mTuyaActivator = TuyaHomeSdk.getActivatorInstance().newQRCodeDevActivator(builder);
    }

    /**
     * Scans for BLE devices for timeout seconds once permissions are granted. It emits one
     * onScanBle event per device found, then one final event with success false and errorCode "-1"
     * when the time runs out.
     */
    @ReactMethod
    public void startBLEScan(Double timeout) {

        // Converts seconds from JS to milliseconds, dropping any fraction first: 12.7 becomes 12,
        // then 12000.
        int tmo = timeout.intValue() * 1000;

        requestPermissions(new PermissionUtils.CallbackListener() {
            @Override
            public void onGranted() {

                // SINGLE scan type, with the same millisecond timeout that the delayed stop below
                // uses.
                LeScanSetting settings = (new LeScanSetting.Builder())
                        .setTimeout(tmo)
                        .addScanType(ScanType.SINGLE)
                        .build();
                // Each result is sent as its own onScanBle event with success true. The callback
                // neither collects results nor filters out repeated devices.
                TuyaHomeSdk.getBleOperator().startLeScan(settings, new TyBleScanResponse() {
                    @Override
                    public void onResult(ScanDeviceBean scanDeviceBean) {

                        WritableMap map = Arguments.createMap();

                        map.putBoolean("success", true);

                        WritableMap result = Arguments.createMap();
                        result.putString("id", scanDeviceBean.getId());
                        result.putString("name", scanDeviceBean.getName());
                        result.putString("productId", scanDeviceBean.getProductId());
                        result.putString("mac", scanDeviceBean.getMac());
                        result.putString("uuid", scanDeviceBean.getUuid());
                        result.putString("address", scanDeviceBean.getAddress());
                        result.putInt("deviceType", scanDeviceBean.getDeviceType());
                        result.putString("configType", scanDeviceBean.getConfigType());
                        result.putInt("flag", scanDeviceBean.getFlag());

                        map.putMap("result", result);

                        sendEvent("onScanBle", map);
                    }
                });

                // Runs tmo milliseconds after scanning starts. It always stops the scan and emits
                // the timeout event, even when devices were found or stopBLEScan was already
                // called, so JS receives it as the end marker of every scan.
                new Handler().postDelayed(() -> {
                    TuyaHomeSdk.getBleOperator().stopLeScan();

                    WritableMap map = Arguments.createMap();
                    map.putBoolean("success", false);
                    map.putString("errorCode", "-1");
                    map.putString("errorMsg", "超时");
                    sendEvent("onScanBle", map);
                }, tmo);
            }
        });
    }

    /**
     * 启动 TuyaDeviceActiveAction 并注册新增设备监听
     */
    @ReactMethod
    public void startDeviceActiveAction() {
        // Starts the SDK's device-activation flow from the current Activity, then registers a
        // listener on the first call only. The listener only logs newly added device IDs; the
        // panel and room callbacks do nothing.
        Activity activity = getCurrentActivity();
        TuyaDeviceActivatorManager manager = TuyaDeviceActivatorManager.INSTANCE;

        manager.startDeviceActiveAction(activity);
        if (mDeviceActiveListener != null) {
            return;
        }
        manager.addListener(mDeviceActiveListener = new ITuyaDeviceActiveListener() {
            @Override
            public void onDevicesAdd(List<String> list) {
                // Builds a bracketed, comma-separated log line. For ["a", "b"] it writes
                // "onDevicesAdd: [a, b]", and for an empty list it writes "onDevicesAdd: []".
                StringBuilder builder = new StringBuilder();
                builder.append("onDevicesAdd: [");
                int i = 0;
                while (i < list.size()) {
                    builder.append(list.get(i));
                    if (i < list.size() - 1) {
                        builder.append(", ");
                    }
                    i++;
                }
                builder.append("]");
                Log.e("TuyaModule", builder.toString());
            }

            @Override
            public void onOpenDevicePanel(String string) {
            }

            @Override
            public void onRoomDataUpdate() {
            }
        });
    }

    /**
     * 开始单模配网
     */
    @ReactMethod
    public void startSingleBleActivator(ReadableMap config, Promise promise) {

        // Pairs a single-mode BLE device in the current home, and the SDK listener settles the
        // Promise once. A rejection carries the numeric error code as a string; success resolves
        // devId, name and categoryCode. The config must provide address, deviceType, uuid,
        // productId and flag, with the numeric values boxed as Integer for the int casts.
        HashMap<String, Object> map = RNDataUtil.convertToHashMap(config);

        BleActivatorBean bleActivatorBean = new BleActivatorBean();

        bleActivatorBean.homeId = TuyaApiManager.getInstance().getCurrentHomeId();

        bleActivatorBean.address = (String) map.get("address");
        bleActivatorBean.deviceType = (int) map.get("deviceType");
        bleActivatorBean.uuid = (String) map.get("uuid");
        bleActivatorBean.productId = (String) map.get("productId");

        int flag = (int) map.get("flag");
        // Bit 2 of the scan flag decides isShare. Flag 4 (binary 100) gives (4 >> 2) & 1 = 1, so
        // true; flag 3 (binary 011) gives 0, so false.
        bleActivatorBean.isShare = ((flag >> 2) & 0x01) == 1;

        // A fresh BLE activator is created on every call. stopSingleBleActivator stops the pairing
        // by uuid through the BLE manager, not through this object.
        TuyaHomeSdk.getActivator().newBleActivator().startActivator(bleActivatorBean, new IBleActivatorListener() {
            @Override
            public void onFailure(int errorCode, String errMsg, Object handle) {
                // String.valueOf turns the int error code into the string code that Promise.reject
                // takes, so 1 becomes "1".
                promise.reject(String.valueOf(errorCode), errMsg);
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {

                WritableMap result = Arguments.createMap();
                result.putString("devId", deviceBean.getDevId());
                result.putString("name", deviceBean.getName());
                result.putString("categoryCode", deviceBean.getCategoryCode());

                promise.resolve(result);
            }
        });
    }

    /**
     * 停止单模配网
     */
    @ReactMethod
    public void stopSingleBleActivator(String uuid) {
        // Stops the pairing by the device's uuid, so it must be the same uuid that was passed to
        // startSingleBleActivator.
        TuyaHomeSdk.getBleManager().stopBleConfig(uuid);
    }

    /**
     * 开始多模配网
     */
    @ReactMethod
    public void startMultiBleActivator(ReadableMap config, Promise promise) {

        // Pairs a multi-mode device that is given both its BLE identifiers and Wi-Fi credentials
        // (ssid, pwd) plus a pairing token. The Promise settles once, with the same result shape
        // as single-mode pairing.
        HashMap<String, Object> map = RNDataUtil.convertToHashMap(config);

        MultiModeActivatorBean multiActivatorBean = new MultiModeActivatorBean();

        multiActivatorBean.deviceType = (int) map.get("deviceType");
        multiActivatorBean.uuid = (String) map.get("uuid");
        multiActivatorBean.address = (String) map.get("address");
        multiActivatorBean.mac = (String) map.get("mac");

        multiActivatorBean.ssid = (String) map.get("ssid");
        multiActivatorBean.pwd = (String) map.get("pwd");
        // The token comes from JS here; getWifiToken can fetch one for the current home.
        multiActivatorBean.token = (String) map.get("token");

        multiActivatorBean.homeId = TuyaApiManager.getInstance().getCurrentHomeId();
        // "timeout" arrives as a whole number (an Integer after convertToHashMap).
        multiActivatorBean.timeout = ((Number) map.get("timeout")).longValue();

        TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(multiActivatorBean, new IMultiModeActivatorListener() {

            @Override
            public void onFailure(int errorCode, String errMsg, Object handle) {
                promise.reject(String.valueOf(errorCode), errMsg);
            }

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                WritableMap result = Arguments.createMap();
                result.putString("devId", deviceBean.getDevId());
                result.putString("name", deviceBean.getName());
                result.putString("categoryCode", deviceBean.getCategoryCode());

                promise.resolve(result);
            }
        });
    }

    /**
     * 停止多模配网
     */
    @ReactMethod
    public void stopMultiModeActivator(String uuid) {
        // Stops by uuid on a new multi-mode activator instance, so the uuid must match the one
        // used to start the pairing.
        TuyaHomeSdk.getActivator().newMultiModeActivator().stopActivator(uuid);
    }

    /**
     * Pairs a scanned BLE device and reports every stage as onMultiBLEActivator events instead of
     * through a Promise. It sends "device_verified" at once, "cloud_connecting" once pairing
     * begins, then "succeed", "failed" or "timeout". The route depends on deviceType and
     * configType, and stopBindingBleDevice picks its stop call using the same configType.
     */
    @ReactMethod
    public void bindBleDevice(ReadableMap readableMap) {
        // ReadableNativeMap.toHashMap returns JS numbers as Double, which is why deviceType and
        // timeout are read as Double and then narrowed. The cast also requires readableMap to be
        // the native map that React Native passes in.
        HashMap<String, Object> map = ((ReadableNativeMap) readableMap).toHashMap();
        String productId = (String) map.get("productId");
        int deviceType = ((Double) map.get("deviceType")).intValue();
        String uuid = (String) map.get("uuid");
        String address = (String) map.get("address");
        String mac = (String) map.get("mac");
        String ssid = (String) map.get("ssid");
        String pwd = (String) map.get("pwd");
        String token = (String) map.get("token");
        String type = (String) map.get("configType");
        long homeId = TuyaApiManager.getInstance().getCurrentHomeId();
        // longValue drops any fraction, so 120.0 becomes 120. The value goes into the beans
        // unchanged, with no unit conversion.
        long timeout = ((Double) map.get("timeout")).longValue();
        // Sent before any SDK call, so JS always gets this step, even when a later step fails.
        mockStep("device_verified", "");
        // device types 404 and 304 are activated over BLE through the multi-mode activator
        if (deviceType == 404 || deviceType == 304) {
            // Fetches a fresh pairing token for the current home first. Only after it arrives does
            // the flow emit "cloud_connecting" and start BLE-side multi-mode activation.
            TuyaHomeSdk.getActivatorInstance().getActivatorToken(TuyaApiManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
                @Override
                public void onSuccess(String data) {
                    mockStep("cloud_connecting", "");
                    MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
                    multiModeActivatorBean.deviceType = deviceType;
                    multiModeActivatorBean.uuid = uuid;
                    multiModeActivatorBean.address = address;
                    multiModeActivatorBean.mac = mac;
                    multiModeActivatorBean.token = data;
                    multiModeActivatorBean.homeId = homeId;
                    multiModeActivatorBean.timeout = timeout;
                    multiModeActivatorBean.ssid = ssid;
                    multiModeActivatorBean.pwd = pwd;
                    // This branch calls startBleActivator, while the last branch calls
                    // startActivator. Both listeners map SDK results onto
                    // activatorFailure("failed", ...) or activatorSuccess.
                    TuyaHomeSdk.getActivator().newMultiModeActivator().startBleActivator(multiModeActivatorBean,
                            new IMultiModeActivatorListener() {
                                @Override
                                public void onFailure(int code, String msg, Object handle) {
                                    activatorFailure("failed", msg);
                                }

                                @Override
                                public void onSuccess(DeviceBean deviceBean) {
                                    activatorSuccess(deviceBean);
                                }
                            });
                }

                @Override
                public void onFailure(String errorCode, String error) {
                    // A failed token request is reported as step "timeout" with a fixed message;
                    // the SDK's own errorCode and error text are not passed on.
                    activatorFailure("timeout", "超时");
                }
            });
        } else if ("config_type_single".equals(type)) {
            // Devices whose configType is "config_type_single" skip the token request and go
            // straight to the BLE activator with the current home, their identifiers and the
            // timeout.
            BleActivatorBean bleActivatorBean = new BleActivatorBean();
            bleActivatorBean.homeId = homeId;
            bleActivatorBean.address = address;
            bleActivatorBean.deviceType = deviceType;
            bleActivatorBean.uuid = uuid;
            bleActivatorBean.productId = productId;
            bleActivatorBean.timeout = timeout;
            mockStep("cloud_connecting", "");
            TuyaHomeSdk.getActivator().newBleActivator().startActivator(bleActivatorBean, new IBleActivatorListener() {
                @Override
                public void onFailure(int code, String msg, Object o) {
                    activatorFailure("failed", msg);
                }

                @Override
                public void onSuccess(DeviceBean deviceBean) {
                    activatorSuccess(deviceBean);
                }
            });
        } else {
            // Every other device fetches a token, then runs full multi-mode activation with
            // startActivator, using the Wi-Fi ssid and pwd from the map.
            TuyaHomeSdk.getActivatorInstance().getActivatorToken(TuyaApiManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
                @Override
                public void onSuccess(String data) {
                    mockStep("cloud_connecting", "");
                    MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
                    multiModeActivatorBean.deviceType = deviceType;
                    multiModeActivatorBean.uuid = uuid;
                    multiModeActivatorBean.address = address;
                    multiModeActivatorBean.mac = mac;
                    multiModeActivatorBean.ssid = ssid;
                    multiModeActivatorBean.pwd = pwd;
                    multiModeActivatorBean.token = data;
                    multiModeActivatorBean.homeId = homeId;
                    multiModeActivatorBean.timeout = timeout;
                    TuyaHomeSdk.getActivator().newMultiModeActivator().startActivator(multiModeActivatorBean,
                            new IMultiModeActivatorListener() {
                                @Override
                                public void onFailure(int code, String msg, Object handle) {
                                    activatorFailure("failed", msg);
                                }

                                @Override
                                public void onSuccess(DeviceBean deviceBean) {
                                    activatorSuccess(deviceBean);
                                }
                            });
                }

                @Override
                public void onFailure(String errorCode, String error) {
                    // Here the error text of the failed token request is passed on as the message,
                    // unlike in the 404/304 branch.
                    activatorFailure("timeout", error);
                }
            });
        }
    }

    @ReactMethod
    public void startActivator() {
        // Requires a prior createActivator, createMultiActivator or createQRCodeActivator; until
        // one has run, mTuyaActivator is null and this throws NullPointerException. It acts on
        // whichever of these ran last.
        mTuyaActivator.start();
    }

    @ReactMethod
    public void stopActivator() {
        // Same precondition as startActivator. The reference stays in mTuyaActivator after
        // stopping.
        mTuyaActivator.stop();
    }

    @ReactMethod
    public void destroyActivator() {
        // The field still refers to the destroyed activator until the next create call replaces
        // it.
        mTuyaActivator.onDestroy();
    }

    /**
     * Follows the branch choice of bindBleDevice. "config_type_single" stops through the BLE
     * manager, and every other device, including types 404 and 304, stops through a multi-mode
     * activator by uuid.
     */
    @ReactMethod
    public void stopBindingBleDevice(ReadableMap readableMap) {
        HashMap<String, Object> map = ((ReadableNativeMap) readableMap).toHashMap();
        String uuid = (String) map.get("uuid");
        String type = (String) map.get("configType");
        if ("config_type_single".equals(type)) {
            TuyaHomeSdk.getBleManager().stopBleConfig(uuid);
        } else {
            TuyaHomeSdk.getActivator().newMultiModeActivator().stopActivator(uuid);
        }
    }

    @ReactMethod
    public void stopBLEScan() {
        // Stops any running BLE scan. The delayed timeout event from startBLEScan is still sent
        // when its timer fires.
        TuyaHomeSdk.getBleOperator().stopLeScan();
    }

    /**
     * Renames the device and resolves the Promise with a fixed success message. On error only
     * errorMessage is passed to reject, so the SDK error code is not forwarded.
     */
    @ReactMethod
    public void changeDeviceName(String deviceId, String name, Promise promise) {
        TuyaHomeSdk.newDeviceInstance(deviceId).renameDevice(name, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                promise.reject(errorMessage);
            }

            @Override
            public void onSuccess() {
                promise.resolve("修改成功");
            }
        });
    }

    /**
     * Sends the scanned QR text as "code" to the named cloud API through the request call without
     * a session. It resolves the response string unparsed, leaving JS to read its fields, and
     * rejects with the SDK code and message.
     */
    @ReactMethod
    public void getDevUUIDByQRCode(String qrCode, Promise promise) {
        HashMap<String, Object> postData = new HashMap<>();
        postData.put("code", qrCode);
        TuyaHomeSdk.getRequestInstance().requestWithApiNameWithoutSession(
                "tuya.m.qrcode.parse",
                "4.0",
                postData,
                String.class,
                new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.i("TAG", result);
                        promise.resolve(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        Log.i("TAG", errorCode);
                        promise.reject(errorCode, errorMessage);
                    }
                }
        );
    }

    /**
     * The three category methods share the lazily created kit and resolve bizResponse.result, the
     * raw result of the response, not the typed bean the listener also receives. Failures reject
     * with the error message only.
     */
    @ReactMethod
    public void getDeviceLevelFirstData(Promise promise) {
        getTyActivatorExtraBusinessKit().getDeviceLevelFirstData(new Business.ResultListener<CategoryResultBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CategoryResultBean xxxBean, String errorMessage) {
                promise.reject(errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CategoryResultBean xxxBean, String s) {
                promise.resolve(bizResponse.result);
            }
        });
    }

    @ReactMethod
    public void getDeviceLevelSecondData(String str, Double number, Promise promise) {
        // number arrives from JS as a Double and is narrowed with intValue, so 3.9 becomes 3.
        getTyActivatorExtraBusinessKit().getDeviceLevelSecondData(str, number.intValue(), new Business.ResultListener<ArrayList<CategoryLevelTwoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<CategoryLevelTwoBean> xxxBean, String errorMessage) {
                promise.reject(errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CategoryLevelTwoBean> xxxBean, String s1) {
                promise.resolve(businessResponse.result);
            }
        });
    }

    @ReactMethod
    public void getDeviceLevelThirdDetailData(String number, Promise promise) {
        // Passes the fixed value 1 as the first argument and the JS string as the second.
        getTyActivatorExtraBusinessKit().getDeviceLevelThirdDetailData(1, number, new Business.ResultListener<CategoryLevelThirdBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CategoryLevelThirdBean xxxBean, String errorMessage) {
                promise.reject(errorMessage);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CategoryLevelThirdBean xxxBean, String s1) {
                promise.resolve(businessResponse.result);
            }
        });
    }

    @ReactMethod
    public void getSSID(Promise promise) {
        // The WifiManager comes from the application context, so no Activity is needed.
        WifiManager wifiManager = (WifiManager) getReactApplicationContext()
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        promise.resolve(WiFiUtil.getSSID(wifiManager));
    }

    /**
     * Fetches a pairing token for the current home; its result can serve as the token input of the
     * Wi-Fi and multi-mode pairing methods.
     */
    @ReactMethod
    public void getWifiToken(Promise promise) {
        long currentHomeId = TuyaApiManager.getInstance().getCurrentHomeId();
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(currentHomeId, new ITuyaActivatorGetToken() {
            @Override
            public void onFailure(String errorCode, String error) {
                promise.reject(errorCode, error);
            }

            @Override
            public void onSuccess(String s) {
                promise.resolve(s);
            }
        });
    }

    @ReactMethod
    public void makeBuilder(String url) {
        Activity activity = getCurrentActivity();
        // Opens url through UrlRouter from the current Activity, with no extras.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, url).putExtras(null));
    }


    /**
     * Generic pass-through to a named cloud API. map becomes the post data; the response string
     * resolves the Promise unparsed, or the SDK error code and message reject it. It uses
     * requestWithApiName, not the WithoutSession call that getDevUUIDByQRCode uses.
     */
    @ReactMethod
    public void requestWithApi(String apiName, String apiVersion, ReadableMap map, final Promise promise) {
        final HashMap<String, Object> postData = RNDataUtil.convertToHashMap(map);
        TuyaHomeSdk.getRequestInstance().requestWithApiName(
                apiName,
                apiVersion,
                postData,
                String.class,
                new ITuyaDataCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        promise.resolve(result);
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        promise.reject(errorCode, errorMessage);
                    }
                }
        );
    }

    @ReactMethod
    public void scanQRCode() {
        String scan_key_need_photo = "scan_key_need_photo";
        Bundle bundle = new Bundle();
        bundle.putBoolean(scan_key_need_photo, true);
        Activity activity = getCurrentActivity();
        // Opens the "scan" route from the current Activity, with the need-photo option as extras.
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "scan").putExtras(bundle));
    }

    /**
     * Uses two Callbacks instead of a Promise. React Native lets a callback be invoked only once,
     * and exactly one of resolve or reject runs for each SDK response. Success passes only the
     * product's name and icon.
     */
    @ReactMethod
    public void getActivatorDeviceInfo(ReadableMap readableMap, Callback resolve, Callback reject) {
        HashMap<String, Object> map = ((ReadableNativeMap) readableMap).toHashMap();
        String productId = (String) map.get("productId");
        String uuid = (String) map.get("uuid");
        String mac = (String) map.get("mac");
        TuyaHomeSdk.getActivatorInstance().getActivatorDeviceInfo(productId, uuid, mac, new ITuyaDataCallback<ConfigProductInfoBean>() {
            @Override
            public void onSuccess(ConfigProductInfoBean config) {
                WritableMap writableMap = Arguments.createMap();
                writableMap.putString("name", config.getName());
                writableMap.putString("icon", config.getIcon());
                resolve.invoke(writableMap);
            }

            @Override
            public void onError(String errorCode, String error) {
                reject.invoke(errorCode, error);
            }
        });
    }
}
