/*
 * Stand-in for the camera's MQTT device channel (the device SDK's camera data points; the camera
 * is a device). A data point is the cached device's value under its code (DeviceBean.getDps(),
 * keyed by dp code for a camera), its schema the product's schema row of that code (its property
 * JSON, such as {"range":["1","2","3"]}); a value sent goes to the cloud stand-in
 * (thing.m.device.dp.publish through ThingHomeSdk's device) and, once it answers, is kept on the
 * cached device. Until then the code is unconfirmed. A doorbell's picture is its data point
 * doorbell_pic; a new one reaches an owner that hears camera events (DOOR_BELL_PICTURE).
 * The SD card's requests are answered to that owner from the data points, as the camera would report
 * them (SDCARD events): its state (sd_status), its space (sd_storge, "total|used|free" in KB), its
 * format (sd_format sent; the stand-in's card is formatted at once: its used space freed, progress 100)
 * and, for a base station, its card's state (STATION_SD_STATUS); its Wi-Fi signal (wifi_signal, WIFI_SIGNAL).
 * A base station's siren is its data point siren_switch; its result is told as STATION_ALERT_SIREN with the owner's identity.
 */
package com.calverex.smart.camera.devicecontrol;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.camera.sdk.callback.OnDeviceChangedListener;
import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.camera.utils.event.CameraNotifyEvent;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MqttIPCCameraDeviceManager implements IThingMqttCameraDeviceManager {
    private final String devId;
    private static final String DOORBELL_PICTURE = "doorbell_pic";
    private static final String STATION_SIREN = "siren_switch";
    private final Set<String> unconfirmed = new HashSet<>();
    private OnDeviceChangedListener listener;
    private CameraNotifyEvent notifyEvent;
    private IThingDevice thingDevice;

    public MqttIPCCameraDeviceManager(String devId, Object owner) {
        this.devId = devId;
        if (owner instanceof CameraNotifyEvent) this.notifyEvent = (CameraNotifyEvent) owner;
    }

    /** type 0: the camera, 1: its gateway. */
    public MqttIPCCameraDeviceManager(String devId, Object owner, int type) {
        this(devId, owner);
    }

    public MqttIPCCameraDeviceManager(String devId, Object owner, int type, Object listener) {
        this(devId, owner);
        if (listener instanceof OnDeviceChangedListener) this.listener = (OnDeviceChangedListener) listener;
    }

    private DeviceBean device() {
        return devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
    }

    private SchemaBean schema(String dpCode) {
        DeviceBean device = device();
        if (device == null || device.getProductBean() == null || device.getProductBean().getSchemaInfo() == null
                || device.getProductBean().getSchemaInfo().getSchemaMap() == null) {
            return null;
        }
        for (SchemaBean schema : device.getProductBean().getSchemaInfo().getSchemaMap().values()) {
            if (dpCode.equals(schema.getCode())) return schema;
        }
        return null;
    }

    @Override
    public String getDevId() {
        return devId;
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        DeviceBean device = device();
        if (device == null || dpCode == null) return false;
        return (device.getDps() != null && device.getDps().containsKey(dpCode)) || schema(dpCode) != null;
    }

    @Override
    public <T> T queryValueByDPCode(String dpCode, Class<T> type) {
        DeviceBean device = device();
        if (device == null || device.getDps() == null) return null;
        Object value = device.getDps().get(dpCode);
        if (value == null) return null;
        if (type == String.class) return type.cast(String.valueOf(value));
        return JSON.parseObject(JSON.toJSONString(value), type);
    }

    @Override
    public <T> T querySchemaPropertyByDPCode(String dpCode, Class<T> type) {
        SchemaBean schema = schema(dpCode);
        if (schema == null || schema.property == null) return null;
        return JSON.parseObject(schema.property, type);
    }

    @Override
    public void publishDP(String dpCode, Object value, IPublishDpsCallback callback) {
        DeviceBean device = device();
        if (device == null) {
            if (callback != null) callback.onPublishDpsFail("DEVICE_NOT_FOUND", "no device " + devId);
            return;
        }
        unconfirmed.add(dpCode);
        String dps = new JSONObject().fluentPut(dpCode, value).toJSONString();
        ThingHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onSuccess() {
                unconfirmed.remove(dpCode);
                Map<String, Object> kept = device.getDps();
                if (kept != null) kept.put(dpCode, value);
                if (callback != null) callback.onPublishDpsSuccess();
            }

            @Override
            public void onError(String code, String error) {
                unconfirmed.remove(dpCode);
                if (callback != null) callback.onPublishDpsFail(code, error);
            }
        });
    }

    /** Whether the camera sleeps (its privacy mode, basic_private, is on). */
    public boolean isSleepOpen() {
        return Boolean.TRUE.equals(queryValueByDPCode("basic_private", Boolean.class));
    }

    /** Whether the camera can be woken from its low power sleep (it has wireless_awake). */
    public boolean isSupportWirelessAwake() {
        return querySupportByDPCode("wireless_awake");
    }

    /** Asks the camera whether it is awake: its wireless_awake value comes back as a data point update. */
    public void requestWirelessWakeValue() {
        Object awake = queryValueByDPCode("wireless_awake", Boolean.class);
        if (awake != null && listener != null) listener.onDeviceDpUpdate("wireless_awake");
    }

    /** Wakes the camera: sets its wireless_awake, which the woken camera reports back as a data point update. */
    @Override
    public void enableWirelessWake() {
        if (isSupportWirelessAwake()) publishDP("wireless_awake", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                if (listener != null) listener.onDeviceDpUpdate("wireless_awake");
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public boolean isNotDPSynchronized(String dpCode) {
        return unconfirmed.contains(dpCode);
    }

    /** The device's data points (by their code, as a camera's are kept), info, state and removal reach the listener. */
    @Override
    public void registorThingDeviceListener() {
        if ((listener == null && notifyEvent == null) || devId == null) return;
        unRegistorThingDeviceListener();
        thingDevice = ThingHomeSdk.newDeviceInstance(devId);
        thingDevice.registerDevListener(new IDevListener() {
            @Override public void onDpUpdate(String id, String dpStr) {
                Map<String, Object> dps = JSON.parseObject(dpStr);
                if (dps == null) return;
                for (String code : dps.keySet()) if (listener != null) listener.onDeviceDpUpdate(code);
                if (notifyEvent != null && dps.containsKey(DOORBELL_PICTURE)) {
                    notifyEvent.onEventMainThread(new CameraNotifyModel(devId, CameraNotifyModel.ACTION.DOOR_BELL_PICTURE,
                            CameraNotifyModel.SUB_ACTION.NONE, CameraNotifyModel.STATUS_SUCCESS, null, null, dps.get(DOORBELL_PICTURE), 0));
                }
            }
            @Override public void onRemoved(String id) { if (listener != null) listener.onDeviceRemoved(); }
            @Override public void onStatusChanged(String id, boolean online) { if (listener != null) listener.onDeviceStatusChanged(online); }
            @Override public void onNetworkStatusChanged(String id, boolean online) { if (listener != null) listener.onDeviceNetworkStatusChanged(online); }
            @Override public void onDevInfoUpdate(String id) { if (listener != null) listener.onDeviceInfoUpdate(); }
        });
    }

    /** The doorbell's last picture (its data point doorbell_pic), or null. */
    @Override
    public Object getDoorBellPicture() {
        DeviceBean device = device();
        return device == null || device.getDps() == null ? null : device.getDps().get(DOORBELL_PICTURE);
    }

    /** The card's state (sd_status), told as SDCARD_STATUS; a camera without the point fails. */
    public void requestSDStatus() {
        tell(CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.SDCARD_STATUS, queryValueByDPCode("sd_status", Integer.class));
    }

    /** The card's space (sd_storge), told as REQUEST_STORAGE. */
    public void requestSDStorage() {
        tell(CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.REQUEST_STORAGE, queryValueByDPCode("sd_storge", String.class));
    }

    /** The format's progress in percent, told as PROGRESS (the stand-in's format is done at once). */
    public void requestFormatStatus() {
        tell(CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.PROGRESS, 100);
    }

    /** Sends sd_format; once the camera has it, the card's used space is free and FORMAT is told. */
    public void formatSdcard() {
        publishDP("sd_format", true, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                DeviceBean device = device();
                String storage = queryValueByDPCode("sd_storge", String.class);
                if (device != null && storage != null && storage.matches("\\d+\\|\\d+\\|\\d+")) {
                    String total = storage.split("\\|")[0];
                    device.getDps().put("sd_storge", total + "|0|" + total);
                }
                tell(CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.FORMAT, true);
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                tell(CameraNotifyModel.ACTION.SDCARD, CameraNotifyModel.SUB_ACTION.FORMAT, null);
            }
        });
    }

    /** A base station's siren is its data point siren_switch. */
    @Override
    public boolean isSupportStationAlertSiren() {
        return querySupportByDPCode(STATION_SIREN);
    }

    @Override
    public boolean isOpenStationAlertSiren() {
        return Boolean.TRUE.equals(queryValueByDPCode(STATION_SIREN, Boolean.class));
    }

    /** Sends siren_switch; once the station has it, STATION_ALERT_SIREN is told (the value, or failed) under the owner's identity. */
    @Override
    public void requestStationAlertSiren(boolean on) {
        publishDP(STATION_SIREN, on, new IPublishDpsCallback() {
            @Override
            public void onPublishDpsSuccess() {
                tellRequester(CameraNotifyModel.ACTION.STATION_ALERT_SIREN, on, System.identityHashCode(notifyEvent));
            }

            @Override
            public void onPublishDpsFail(String errorCode, String errorMsg) {
                tellRequester(CameraNotifyModel.ACTION.STATION_ALERT_SIREN, null, System.identityHashCode(notifyEvent));
            }
        });
    }

    /** A base station's card state (sd_status), told as STATION_SD_STATUS. */
    public void requestStationSDState() {
        tell(CameraNotifyModel.ACTION.STATION_SD_STATUS, CameraNotifyModel.SUB_ACTION.SDCARD_STATUS, queryValueByDPCode("sd_status", Integer.class));
    }

    /** The camera's Wi-Fi signal (wifi_signal: a percent, or dBm when not above 0), told as WIFI_SIGNAL. */
    @Override
    public void requestWifiSignal() {
        tell(CameraNotifyModel.ACTION.WIFI_SIGNAL, CameraNotifyModel.SUB_ACTION.NONE, queryValueByDPCode("wifi_signal", Integer.class));
    }

    /** Tells the owner on the main thread: status 1 with the value, or 2 (failed) without one. */
    private void tell(CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object value) {
        tell(action, subAction, value, 0);
    }

    private void tellRequester(CameraNotifyModel.ACTION action, Object value, int hashCode) {
        tell(action, CameraNotifyModel.SUB_ACTION.NONE, value, hashCode);
    }

    private void tell(CameraNotifyModel.ACTION action, CameraNotifyModel.SUB_ACTION subAction, Object value, int hashCode) {
        if (notifyEvent == null) return;
        CameraNotifyModel model = new CameraNotifyModel(devId, action, subAction, value != null ? CameraNotifyModel.STATUS_SUCCESS : 2,
                value != null ? null : "-1", null, value, hashCode);
        new Handler(Looper.getMainLooper()).post(() -> notifyEvent.onEventMainThread(model));
    }

    @Override
    public void unRegistorThingDeviceListener() {
        if (thingDevice != null) thingDevice.unRegisterDevListener();
    }

    @Override
    public void onDestroy() {
        if (thingDevice != null) thingDevice.onDestroy();
        thingDevice = null;
    }
}
