/*
 * Routes camera commands from the React Native panel to the camera of a given device. Each devId
 * maps to a weak reference to its RnCameraInfoHolder. When a live holder exists, calls go to that
 * holder's P2P camera or MQTT device manager; otherwise most calls fall back to the single camera
 * kept by RNThingCameraManager. bindCamera must run before the per-device path can be used, and
 * once a holder is collected its devId silently returns to the fallback path.
 */
package com.calverex.smart.ipc.camera.rnpanel.multicamera;


import android.support.v4.media.LogLines;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnP2PCameraListener;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RNCameraLinker {
    private static final String TAG = "RNCameraLinker";
    /**
     * 存储devId和cameraInfo对应关系。
     */
    private volatile Map<String, WeakReference<RnCameraInfoHolder>> infoHolderMap;

    private RNCameraLinker() {
        infoHolderMap = new HashMap<>();
    }

    private static volatile RNCameraLinker instance;

    public static RNCameraLinker getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that take the unlocked fast path.
        if (instance == null) {
            synchronized (RNCameraLinker.class) {
                if (instance == null) {
                    instance = new RNCameraLinker();
                }
            }
        }
        return instance;
    }

    public void bindCamera(String devId, RnCameraInfoHolder holder) {
        WeakReference<RnCameraInfoHolder> holderWeakReference = infoHolderMap.get(devId);
        // The first live holder wins: a second bind for the same devId is ignored until the
        // earlier holder has been collected, and only then is the entry replaced.
        if (holderWeakReference != null && holderWeakReference.get() != null) {
            return;
        }
        infoHolderMap.put(devId, new WeakReference<>(holder));
    }

    public void bindView2Camera(String devId, Object view) {
        L.i(TAG, "bindView2Camera :" + view);
        WeakReference<RnCameraInfoHolder> holderWeakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = holderWeakReference != null ? holderWeakReference.get() : null;
        if (holder != null) {
            holder.getCamera().generateCameraView(view);
        } else {
            // With no live holder, the view is handed to the manager's single camera, whichever
            // device that camera serves.
            RNThingCameraManager.getInstance().setCameraView2CameraP2p(view);
        }
    }

    /**
     * 是否支持ptz控制
     *
     * @param devId 设备id
     */
    public boolean isSupportPtz(String devId) {
        L.d(TAG, "isSupportPtz");
        WeakReference<RnCameraInfoHolder> holderWeakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = holderWeakReference != null ? holderWeakReference.get() : null;
        if (holder != null) {
            IThingMqttCameraDeviceManager mqttManager = holder.getMqttCamera();
            // Support needs both a non-null MQTT manager and the "ptz_control" DP. A live holder
            // without an MQTT manager reports false and does not fall back to the manager.
            boolean support = mqttManager != null && mqttManager.getPtzManager().querySupportByDPCode("ptz_control");
            L.d(TAG, "isSupportPtz  mqttCamera " + mqttManager + "   support " + support);
            return support;
        } else {
            boolean support = RNThingCameraManager.getInstance().isSupportPtz();
            LogLines.logFlag("isSupportPtz  support ", TAG, support);
            return support;
        }
    }

    public void registerOnP2PCameraListener(String devId, OnP2PCameraListener onP2PCameraListener) {
        WeakReference<RnCameraInfoHolder> holderWeakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = holderWeakReference != null ? holderWeakReference.get() : null;
        if (holder != null) {
            holder.getCamera().registorOnP2PCameraListener(onP2PCameraListener);
        } else {
            // Unlike the other methods there is no fallback here, so the listener is dropped with
            // only an error log.
            L.e(TAG, "registerOnP2PCameraListener, cameraP2p no reference");
        }
    }

    /**
     * ptz方向控制
     *
     * @param devId 设备id
     * @param ptz   ptz方向
     */
    public void startPtz(String devId, PTZDirection ptz) {
        WeakReference<RnCameraInfoHolder> holderWeakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = holderWeakReference != null ? holderWeakReference.get() : null;
        if (holder != null) {
            IThingMqttCameraDeviceManager mqttManager = holder.getMqttCamera();
            if (mqttManager != null && mqttManager.getPtzManager().querySupportByDPCode("ptz_control")) {
                // Only the four plain directions are published, and any other PTZDirection is
                // ignored on this path, while the fallback path passes every value to the manager.
                switch (ptz) {
                    case UP:
                    case DOWN:
                    case LEFT:
                    case RIGHT:
                        mqttManager.getPtzManager().publishDps("ptz_control", ptz.getDpValue(), null);
                        break;
                    default:
                        break;
                }
            }
        } else {
            RNThingCameraManager.getInstance().startPtz(ptz);
        }
    }

    /**
     * 停止ptz方向控制
     *
     * @param devId 设备id
     */
    public void stopPtz(String devId) {
        WeakReference<RnCameraInfoHolder> holderWeakReference = infoHolderMap.get(devId);
        RnCameraInfoHolder holder = holderWeakReference != null ? holderWeakReference.get() : null;
        if (holder != null) {
            IThingMqttCameraDeviceManager mqttManager = holder.getMqttCamera();
            if (mqttManager != null && mqttManager.getPtzManager().querySupportByDPCode("ptz_control")) {
                // Stopping uses a separate "ptz_stop" DP set to true, and it is sent only when
                // "ptz_control" is supported, the same check startPtz uses.
                mqttManager.getPtzManager().publishDps("ptz_stop", Boolean.TRUE, null);
            }
        } else {
            RNThingCameraManager.getInstance().stopPtz();
        }
    }
}
