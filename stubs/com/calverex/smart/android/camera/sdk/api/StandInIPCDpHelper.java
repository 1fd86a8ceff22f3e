/*
 * Stand-in for the camera SDK's data point helper of one camera, on the device SDK's stand-in: a data point (by its
 * code) is the device's of the schema id that the product names (DpStaticHelper), sent through the device's publishDps
 * and heard through its listener.
 */
package com.calverex.smart.android.camera.sdk.api;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.android.device.bean.SchemaBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInIPCDpHelper implements IThingIPCDpHelper {
    private final String devId;
    private final Map<IDevListener, IThingDevice> listeners = new ConcurrentHashMap<>();

    public StandInIPCDpHelper(String devId) {
        this.devId = devId;
    }

    @Override
    public void addWeakRefDevListener(IDevListener listener) {
        if (listener == null || listeners.containsKey(listener)) return;
        IThingDevice device = ThingHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(listener);
        listeners.put(listener, device);
    }

    @Override
    public void removeWeakRefDevListener(IDevListener listener) {
        IThingDevice device = listener == null ? null : listeners.remove(listener);
        if (device != null) device.onDestroy();
    }

    @Override
    public void publishDps(String dpCode, Object value, IResultCallback callback) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        String id = null;
        if (device != null && device.getProductBean() != null && device.getProductBean().getSchemaInfo() != null
                && device.getProductBean().getSchemaInfo().getSchemaMap() != null) {
            for (SchemaBean schema : device.getProductBean().getSchemaInfo().getSchemaMap().values()) {
                if (dpCode.equals(schema.getCode())) id = schema.getId();
            }
        }
        if (id == null) {
            if (callback != null) callback.onError("DP_NOT_SUPPORT", "the camera has no " + dpCode);
            return;
        }
        IThingDevice sender = ThingHomeSdk.newDeviceInstance(devId);
        sender.publishDps(new JSONObject().fluentPut(id, value).toJSONString(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                sender.onDestroy();
                if (callback != null) callback.onError(code, error);
            }

            @Override
            public void onSuccess() {
                sender.onDestroy();
                if (callback != null) callback.onSuccess();
            }
        });
    }

    @Override
    public boolean querySupportByDPCode(String dpCode) {
        return DpStaticHelper.isDPSupport(devId, dpCode);
    }

    @Override
    public <T> T getCurrentValue(String dpCode, Class<T> type) {
        return DpStaticHelper.getCurrentValue(devId, dpCode, type);
    }

    @Override
    public void onDestroy() {
        for (IThingDevice device : listeners.values()) device.onDestroy();
        listeners.clear();
    }
}
