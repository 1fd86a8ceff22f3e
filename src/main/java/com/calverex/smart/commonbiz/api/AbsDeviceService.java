/*
 * The common device service, looked up under this class's name: its manager of whether a camera's
 * sub-devices show in a home's device list, and the client listeners of devices' online state, each
 * for one device or, with none named, for every device, and the listeners of its devices and
 * groups (added, renamed, removed). Its module table row is commonbiz/DeviceServiceImpl.
 */
package com.calverex.smart.commonbiz.api;

import com.calverex.smart.api.service.MicroService;
import com.calverex.smart.sdk.bean.DeviceBean;

public abstract class AbsDeviceService extends MicroService {
    public interface IpcSubDevDisplayManager {
        boolean isIpcSubDev(DeviceBean deviceBean);

        boolean getIpcSubDevDisplay(long relationId, String devId);
    }

    public abstract IpcSubDevDisplayManager getIpcSubDevDisplayManager();

    /** Each client listener with the device it listens to ("" for every device). */
    protected final java.util.Map<OnDeviceStatusListener, String> clientStatusListeners = new java.util.concurrent.ConcurrentHashMap<>();

    public void registerClientStatusListener(OnDeviceStatusListener listener, String devId) {
        clientStatusListeners.put(listener, devId == null ? "" : devId);
    }

    public void unregisterClientStatusListener(OnDeviceStatusListener listener, String devId) {
        clientStatusListeners.remove(listener);
    }

    /** Tells the client listeners of the device (and those of every device) that it came online or went offline. */
    public void notifyStatusChanged(String devId, boolean online) {
        for (java.util.Map.Entry<OnDeviceStatusListener, String> entry : clientStatusListeners.entrySet()) {
            if (entry.getValue().isEmpty() || entry.getValue().equals(devId)) entry.getKey().onStatusChanged(devId, online);
        }
    }

    protected final java.util.Set<OnDeviceServiceListener> serviceListeners = java.util.concurrent.ConcurrentHashMap.newKeySet();

    public void registerDeviceServiceListener(OnDeviceServiceListener listener) {
        serviceListeners.add(listener);
    }

    public void unregisterDeviceServiceListener(OnDeviceServiceListener listener) {
        serviceListeners.remove(listener);
    }
}
