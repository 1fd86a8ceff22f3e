/*
 * Holds one camera event: the device ID, event type, parameters, async flag, observer proxy,
 * camera holder and executor. All are set once in the constructor and read back through getters,
 * with no setters.
 */
package com.calverex.smart.camera.skt.api.msg;

import com.calverex.smart.camera.skt.api.ITaskObserver;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;

import java.util.Map;
import java.util.concurrent.Executor;

public class EventMsg {

    private String devId;
    private ThingCameraEvent event;
    private Map<String, Object> params;
    private boolean isAsync;
    private ITaskObserver observerProxy;
    private ICameraHolder handler;
    private Executor executor;

    /**
     * Stores the references as given. The params map is not copied, so later changes by whoever
     * holds it show through getParams, and null arguments stay null.
     */
    public EventMsg(String devId,ThingCameraEvent event, Map<String, Object> params, boolean isAsync, ITaskObserver observerProxy,ICameraHolder handler, Executor executor) {
        this.devId = devId;
        this.event = event;
        this.params = params;
        this.isAsync = isAsync;
        this.observerProxy = observerProxy;
        this.handler = handler;
        this.executor = executor;
    }

    /**
     * Returns the field named handler.
     */
    public ICameraHolder getCameraHolder() {
        return handler;
    }

    public String getDevId() {
        return devId;
    }

    public ThingCameraEvent getEvent() {
        return event;
    }

    public Executor getExecutor() {
        return executor;
    }

    public ITaskObserver getObserverProxy() {
        return observerProxy;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isAsync() {
        return isAsync;
    }
}
