/*
 * Stand-in for an NVR reached over P2P: it connects when the device is known to the device data
 * and online (else -1), holds the node ids bound to it while connected (binding before a session
 * is -3), and drops its session on a disconnect or when it is destroyed, telling its listeners.
 */
package com.calverex.smart.camera.middleware.p2p;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInNvrP2P implements IThingSmartNvrP2P {
    private final List<AbsP2pCameraListener> listeners = new CopyOnWriteArrayList<>();
    private final List<String> boundNodeIds = new CopyOnWriteArrayList<>();
    private volatile boolean connected;

    @Override
    public void connect(String devId, OperationDelegateCallBack callBack) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        connected = device != null && device.isCloudOnline();
        if (callBack == null) return;
        if (connected) callBack.onSuccess(0, 0, "{}");
        else callBack.onFailure(0, 0, StandInCameraP2P.ERROR_OFFLINE);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void bindSubDevicesInfo(List<String> nodeIds, OperationDelegateCallBack callBack) {
        if (!connected) {
            if (callBack != null) callBack.onFailure(0, 0, StandInCameraP2P.ERROR_NOT_CONNECTED);
            return;
        }
        boundNodeIds.clear();
        boundNodeIds.addAll(nodeIds);
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(boundNodeIds.size()));
    }

    @Override
    public void disConnect(OperationDelegateCallBack callBack) {
        boolean was = connected;
        connected = false;
        if (was) for (AbsP2pCameraListener l : listeners) l.onSessionStatusChanged(this, 0, -1);
        if (callBack != null) callBack.onSuccess(0, 0, "{}");
    }

    @Override
    public void destroyNvr(OperationDelegateCallBack callBack) {
        listeners.clear();
        disConnect(callBack);
    }

    @Override
    public void registerP2PStatusListener(AbsP2pCameraListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void unRegisterP2PStatusListener(AbsP2pCameraListener listener) {
        listeners.remove(listener);
    }
}
