/*
 * Opens and closes connections of low-power cameras through the ISktCamera instances held by an
 * ISktCameraManager. connect registers a weak-reference device listener before dispatching
 * CONNECT. closeConnect removes that listener, takes the camera out of the manager and, if its
 * status shows a connection, dispatches a forced DISCONNECT. A removal event from the listener
 * runs closeConnect, so a deleted device drops its connection without any caller.
 */
package com.calverex.smart.camera.optimize.lowpower;

import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.skt.api.ISktCamera;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;
import com.calverex.smart.camera.skt.api.ThingCameraStatus;
import com.calverex.smart.camera.skt.api.ThingCameraTaskCallback;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.sdk.api.IDevListener;

import java.util.HashMap;
import java.util.Map;

public class LowPowerOptimizeAction {

    private static final String TAG = "LowPowerOptimizeAction";

    private final ISktCameraManager manager;

    public LowPowerOptimizeAction(ISktCameraManager manager) {
        this.manager = manager;
    }

    /**
     * Only onRemoved acts; every other device event is ignored. The helper holds the listener by
     * weak reference, so this field is what keeps it alive for as long as this object lives.
     */
    private final IDevListener mDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {

        }

        @Override
        public void onRemoved(String devId) {
            closeConnect(devId);
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    /**
     * 增加设备移除监听
     * @param devId
     */
    private void addDevRemoveListener(String devId) {
        // A fresh helper is created on each call. If none is returned for the id, no listener is
        // added and removal events will not close the connection.
        IThingIPCDpHelper deviceHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (deviceHelper != null) {
            deviceHelper.addWeakRefDevListener(mDevListener);
        }
    }

    /**
     * 移除设备移除监听
     * @param devId
     */
    private void removeDevRemoveListener(String devId) {
        IThingIPCDpHelper deviceHelper = ThingIPCSdk.createIPCDpHelper(devId);
        if (deviceHelper != null) {
            deviceHelper.removeWeakRefDevListener(mDevListener);
        }
    }

    /**
     * 关闭连接
     *
     * @param devId
     */
    public void closeConnect(String devId) {
        L.i(TAG, "closeConnect " + devId);
        removeDevRemoveListener(devId);
        // The camera is removed from the manager even when it is not connected. A null result
        // means the manager held no camera and nothing more happens.
        ISktCamera iSktCamera = manager.remove(devId);
        if (iSktCamera != null) {
            Object connectState = iSktCamera.getCameraStatus(ThingCameraStatus.CONNECT);
            // Only CONNECT status values 1 or 2 lead to a disconnect. Any other value, or null,
            // leaves the removed camera without a DISCONNECT event.
            if (connectState != null && (connectState.equals(1) || connectState.equals(2))) {
                L.i(TAG, "closeConnect success " + devId);
                HashMap<String, Object> params = new HashMap<>();
                params.put("force", Boolean.TRUE);
                iSktCamera.dispatchEvent(ThingCameraEvent.DISCONNECT, params, true, null);
            }
        }
    }

    /**
     * 建立连接
     *
     * @param params 建立连接所需参数
     * @param callback 事件回调
     */
    public void connect(String devId, Map<String, Object> params, ThingCameraTaskCallback callback) {
        // The listener is added before the camera lookup, so it stays registered even when get
        // returns null. In that case nothing is dispatched and the callback is never invoked.
        addDevRemoveListener(devId);
        ISktCamera iSktCamera = manager.get(devId);
        if (iSktCamera != null) {
            L.i(TAG, "connect, " + devId);

            // The wrapper logs the result code, then forwards the code and bean to the caller's
            // callback, which may be null.
            iSktCamera.dispatchEvent(ThingCameraEvent.CONNECT, params, true, new ThingCameraTaskCallback() {
                @Override
                public void onFinish(int code, Object bean) {
                    L.i(TAG, "connect code=" + code);
                    if (callback != null) {
                        callback.onFinish(code, bean);
                    }
                }
            });
        }
    }

}
