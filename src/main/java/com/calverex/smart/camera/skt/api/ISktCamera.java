/*
 * One device's camera in the task API: tasks go in through dispatchEvent (queued per device, sync
 * or async), results come back through the task callback and the observers.
 */
package com.calverex.smart.camera.skt.api;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;

import java.util.Map;
import java.util.concurrent.Executor;

public interface ISktCamera {
    void addTaskObserver(ThingCameraTaskObserver observer);

    void removeTaskObserver(ThingCameraTaskObserver observer);

    void bindCameraView(Object view);

    void dispatchEvent(ThingCameraEvent event, Map<String, Object> params, boolean isAsync, ThingCameraTaskCallback callback);

    Object getCameraStatus(ThingCameraStatus status);

    void setExecutor(Executor executor);

    IThingSmartCameraP2P<?> getCamera();

    void addP2PCameraListener(AbsP2pCameraListener listener);

    void removeP2PCameraListener(AbsP2pCameraListener listener);
}
