/*
 * What the app knows of an associated device's presence (CdmBleManager): its address and name,
 * whether it is near and connected, whether its presence is observed, and its last signal strength.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

public final class DevicePresenceState {
    private final String address;
    private volatile String name;
    private volatile boolean present;
    private volatile boolean connected;
    private volatile boolean observing;
    private volatile int lastRssi;

    public DevicePresenceState(String address, String name) {
        this.address = address;
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPresent() {
        return present;
    }

    public void setPresent(boolean present) {
        this.present = present;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isObserving() {
        return observing;
    }

    public void setObserving(boolean observing) {
        this.observing = observing;
    }

    public int getLastRssi() {
        return lastRssi;
    }

    public void setLastRssi(int lastRssi) {
        this.lastRssi = lastRssi;
    }
}
