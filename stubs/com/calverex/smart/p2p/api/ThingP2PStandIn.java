/*
 * Stand-in for the P2P SDK's channel: a pre-connect to an online device of the home data opens a
 * session (0; -23 when it is already open), to an unknown or offline one fails (-3, time out);
 * closing drops it. It keeps which devices hold a pre-connected session. A connection (connect) to
 * an online device answers a handle from 1 up, to another -3; a handle stays active until it is
 * closed.
 */
package com.calverex.smart.p2p.api;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingP2PStandIn implements IThingP2P {
    public static final ThingP2PStandIn INSTANCE = new ThingP2PStandIn();

    private final Set<String> sessions = ConcurrentHashMap.newKeySet();
    private volatile String uid;

    private ThingP2PStandIn() {
    }

    public boolean hasSession(String devId) {
        return sessions.contains(devId);
    }

    @Override
    public void init(String uid, String appName, String appVersion) {
        this.uid = uid;
    }

    @Override
    public void initLogModule() {
    }

    @Override
    public int startPreConnect(String devId, String traceId) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null || !device.isCloudOnline()) return -3;
        return sessions.add(devId) ? 0 : -23;
    }

    @Override
    public int closePreConnect(String devId, int mode) {
        return sessions.remove(devId) ? 0 : -1;
    }

    @Override
    public void closeAllSessions() {
        sessions.clear();
    }

    @Override
    public int resendOffer(String devId) {
        return sessions.contains(devId) ? 0 : -1;
    }

    private final java.util.Map<Integer, String> connections = new ConcurrentHashMap<>();
    private final java.util.concurrent.atomic.AtomicInteger handles = new java.util.concurrent.atomic.AtomicInteger();

    @Override
    public void init(String uid) {
        this.uid = uid;
    }

    @Override
    public String connect(String devId, int mode, int timeout, com.calverex.smart.p2p.callback.IThingP2PCallback callback) {
        DeviceBean device = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        int handle = device == null || !device.isCloudOnline() ? -3 : handles.incrementAndGet();
        if (handle > 0) connections.put(handle, devId);
        callback.onResult(handle);
        return "trace-" + devId + "-" + handle;
    }

    @Override
    public void connectBreak(String traceId) {
    }

    @Override
    public int disConnect(int handle) {
        return connections.remove(handle) != null ? 0 : -1;
    }

    @Override
    public int activeCheck(int handle) {
        return connections.containsKey(handle) ? 0 : -1;
    }

    @Override
    public void deInit() {
        connections.clear();
    }
}
