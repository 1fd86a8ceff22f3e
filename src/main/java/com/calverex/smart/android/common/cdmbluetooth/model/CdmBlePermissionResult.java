/*
 * The outcome of the CDM BLE checks: the system's and the needed API level, the Bluetooth
 * adapter's state, the permissions still to grant, whether all is ready and why not.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import java.util.List;

/**
 * The result keeps the Builder itself rather than copies of its values. Calling the Builder's
 * setters after build() therefore changes what an already built result reports.
 */
public final class CdmBlePermissionResult {
    private final Builder values;

    private CdmBlePermissionResult(Builder values) {
        this.values = values;
    }

    /**
     * This returns the flag exactly as it was set; it is not worked out from the permissions or
     * the Bluetooth state.
     */
    public boolean isReady() {
        return values.ready;
    }

    public boolean isBluetoothEnabled() {
        return values.bluetoothEnabled;
    }

    /**
     * Both a null list and an empty list count as nothing missing.
     */
    public boolean hasMissingPermissions() {
        return values.missingPermissions != null && !values.missingPermissions.isEmpty();
    }

    /** The check's error, else the permissions missing; null when ready. */
    public String getReadableErrorMessage() {
        // An explicit error message wins over the list. For example, a null error with permissions
        // [A, B] gives "Missing permissions: A, B"; a null error with no missing permissions gives
        // null.
        if (values.errorMessage != null) return values.errorMessage;
        return hasMissingPermissions() ? "Missing permissions: " + String.join(", ", values.missingPermissions) : null;
    }

    /**
     * Every field defaults to 0, false or null until it is set.
     */
    public static final class Builder {
        private int currentApiLevel;
        private int minApiLevel;
        private boolean versionSupported;
        private boolean bluetoothAvailable;
        private boolean bluetoothEnabled;
        private List<String> missingPermissions;
        private boolean ready;
        private String errorMessage;

        public Builder setCurrentApiLevel(int currentApiLevel) {
            this.currentApiLevel = currentApiLevel;
            return this;
        }

        public Builder setMinApiLevel(int minApiLevel) {
            this.minApiLevel = minApiLevel;
            return this;
        }

        public Builder setVersionSupported(boolean versionSupported) {
            this.versionSupported = versionSupported;
            return this;
        }

        public Builder setBluetoothAvailable(boolean bluetoothAvailable) {
            this.bluetoothAvailable = bluetoothAvailable;
            return this;
        }

        public Builder setBluetoothEnabled(boolean bluetoothEnabled) {
            this.bluetoothEnabled = bluetoothEnabled;
            return this;
        }

        /**
         * The list is stored by reference, so adding to it afterwards changes
         * hasMissingPermissions and the message.
         */
        public Builder setMissingPermissions(List<String> missingPermissions) {
            this.missingPermissions = missingPermissions;
            return this;
        }

        public Builder setReady(boolean ready) {
            this.ready = ready;
            return this;
        }

        public Builder setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
            return this;
        }

        public CdmBlePermissionResult build() {
            return new CdmBlePermissionResult(this);
        }
    }
}
