/*
 * One connect attempt of a multi-camera grid cell: the device's current attempt (the latest one
 * made for it), whether it connected, is previewing, had its preview stopped or its connection
 * closed, and whether it is over (released or failed). A step or callback of an attempt that is
 * over, or no longer the device's current one, is dropped; the preview and the connection of an
 * attempt are stopped and closed once each, even after it is over.
 */
package com.calverex.smart.ipc.camera.multi.camera;

import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CounterP2p {
    private static final Map<String, CounterP2p> CURRENT = new ConcurrentHashMap<>();

    private final String devId;
    private volatile boolean over;
    private volatile boolean connectDone;
    private volatile boolean connected;
    private volatile boolean previewing;
    private volatile boolean stopPreview;
    private volatile boolean disconnected;

    private CounterP2p(String devId) {
        this.devId = devId;
    }

    /** A new attempt for the device, which becomes its current one. */
    public static CounterP2p createCurCounterP2p(DeviceBean deviceBean) {
        String devId = deviceBean == null || deviceBean.getDevId() == null ? "" : deviceBean.getDevId();
        CounterP2p counterP2p = new CounterP2p(devId);
        CURRENT.put(devId, counterP2p);
        return counterP2p;
    }

    /** The device no longer has this attempt as its current one. */
    public void removeCurCounterP2p(String devId) {
        if (devId != null) {
            CURRENT.remove(devId, this);
        }
    }

    private boolean isCurrent() {
        return CURRENT.get(devId) == this;
    }

    /** Whether the cell may start another attempt after this one: it is over or was replaced. */
    public boolean canNewConnect() {
        return over || !isCurrent();
    }

    /** A connection kept after a delayed release previews again: the attempt is live once more. */
    public void resetToStartPreview() {
        over = false;
        previewing = false;
        stopPreview = false;
        CURRENT.put(devId, this);
    }

    public boolean canConnect() {
        return !over && !connectDone && isCurrent();
    }

    public void connect(boolean success) {
        connectDone = true;
        connected = success;
    }

    public void setOver(boolean over) {
        this.over = over;
    }

    public boolean canStartPreview() {
        return !over && connected && !previewing && isCurrent();
    }

    public void startPreview(boolean started) {
        previewing = started;
    }

    public boolean canStopPreview() {
        return previewing && !stopPreview;
    }

    public void setStopPreview(boolean stopPreview) {
        this.stopPreview = stopPreview;
    }

    public boolean canDisconnect() {
        return connected && !disconnected;
    }

    public void disconnect() {
        disconnected = true;
    }

    @Override
    public String toString() {
        return "CounterP2p{devId=" + devId + ", over=" + over + ", connected=" + connected
                + ", previewing=" + previewing + ", stopPreview=" + stopPreview + ", disconnected=" + disconnected + "}";
    }
}
