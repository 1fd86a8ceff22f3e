/*
 * A Wi-Fi network found by a scan: SSID, BSSID, security flags, frequency, signal level and
 * whether the phone is on it or joining it. A list of them sorts with the phone's network first,
 * then by signal, the strongest first.
 */
package com.solvivik.module.connect.bean;

import java.io.Serializable;

public class WifiInfo implements Serializable, Comparable<WifiInfo> {
    private String ssid;
    private String bssid;
    private String flags;
    private String frequency;
    private String signalLevel;
    private boolean connected;
    private boolean connecting;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getSignalLevel() {
        return signalLevel;
    }

    public void setSignalLevel(String signalLevel) {
        this.signalLevel = signalLevel;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    @Override
    public int compareTo(WifiInfo other) {
        if (connected != other.connected) return connected ? -1 : 1;
        return Integer.compare(level(other.signalLevel), level(signalLevel));
    }

    private static int level(String signalLevel) {
        try {
            return Integer.parseInt(signalLevel);
        } catch (NumberFormatException e) {
            return Integer.MIN_VALUE;
        }
    }
}
