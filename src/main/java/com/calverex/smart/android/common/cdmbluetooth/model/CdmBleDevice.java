/*
 * A Bluetooth device associated through the companion-device manager: its kind, name, address
 * and whether the association stands. Built with its Builder (CdmBleManager).
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

/**
 * A built device never changes. All four fields are final and copied from the Builder when it is
 * built, so later Builder calls do not reach it.
 */
public final class CdmBleDevice {
    private final CdmBleDeviceType deviceType;
    private final String name;
    private final String address;
    private final boolean associated;

    /**
     * The Builder's values are copied here, so one Builder can go on to produce further devices
     * with different values.
     */
    private CdmBleDevice(Builder builder) {
        this.deviceType = builder.deviceType;
        this.name = builder.name;
        this.address = builder.address;
        this.associated = builder.associated;
    }

    public CdmBleDeviceType getDeviceType() {
        return deviceType;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * This is false unless the Builder was given setAssociated(true).
     * CdmBleDeviceStorage.getDevice always sets it to true.
     */
    public boolean isAssociated() {
        return associated;
    }

    @Override
    public String toString() {
        return "CdmBleDevice{type=" + deviceType + ", name='" + name + "', address='" + address
                + "', associated=" + associated + '}';
    }

    /**
     * Fields left unset stay null, or false for associated. build() checks nothing, so a device
     * without an address can be built, and CdmBleDeviceStorage.saveDevice then skips it.
     */
    public static final class Builder {
        private CdmBleDeviceType deviceType;
        private String name;
        private String address;
        private boolean associated;

        public Builder setDeviceType(CdmBleDeviceType deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setAddress(String address) {
            this.address = address;
            return this;
        }

        public Builder setAssociated(boolean associated) {
            this.associated = associated;
            return this;
        }

        public CdmBleDevice build() {
            return new CdmBleDevice(this);
        }
    }
}
