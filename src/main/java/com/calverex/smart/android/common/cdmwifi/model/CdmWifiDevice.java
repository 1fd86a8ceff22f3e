/*
 * A Wi-Fi device associated with the app through the companion device manager: its BSSID, SSID,
 * association id (-1 when the platform gives none), security type, frequency and whether the app is
 * connected to it. Written from CdmWifiAssociator and CdmWifiManager.
 */
package com.calverex.smart.android.common.cdmwifi.model;

/**
 * An immutable Wi-Fi device value made only through Builder. Each setter stores one field and
 * returns the same builder so calls chain. build copies the builder's current fields into a new
 * instance, so setter calls made after build do not reach devices already built.
 */
public final class CdmWifiDevice {
    private final String bssid;
    private final String ssid;
    private final int associationId;
    private final CdmWifiSecurityType securityType;
    private final int frequency;
    private final boolean connected;

    /**
     * This constructor is private, so Builder.build is the only way to create a device, and it
     * reads the builder's fields as they are at that moment.
     */
    private CdmWifiDevice(Builder builder) {
        this.bssid = builder.bssid;
        this.ssid = builder.ssid;
        this.associationId = builder.associationId;
        this.securityType = builder.securityType;
        this.frequency = builder.frequency;
        this.connected = builder.connected;
    }

    public String getBssid() {
        return bssid;
    }

    public String getSsid() {
        return ssid;
    }

    public int getAssociationId() {
        return associationId;
    }

    public CdmWifiSecurityType getSecurityType() {
        return securityType;
    }

    /**
     * This is 0 when the builder never set it.
     */
    public int getFrequency() {
        return frequency;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Unset fields keep their defaults: null bssid and ssid, association id -1, OPEN security,
     * frequency 0 and not connected. Nothing is checked, so a device with a null SSID builds
     * without error.
     */
    public static final class Builder {
        private String bssid;
        private String ssid;
        private int associationId = -1;
        private CdmWifiSecurityType securityType = CdmWifiSecurityType.OPEN;
        private int frequency;
        private boolean connected;

        public Builder setBssid(String bssid) {
            this.bssid = bssid;
            return this;
        }

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setAssociationId(int associationId) {
            this.associationId = associationId;
            return this;
        }

        /**
         * A null argument is stored as it is and replaces the OPEN default, so getSecurityType can
         * then return null.
         */
        public Builder setSecurityType(CdmWifiSecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        public Builder setFrequency(int frequency) {
            this.frequency = frequency;
            return this;
        }

        public Builder setConnected(boolean connected) {
            this.connected = connected;
            return this;
        }

        public CdmWifiDevice build() {
            return new CdmWifiDevice(this);
        }
    }
}
