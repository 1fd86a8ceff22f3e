/*
 * The outcome of the CDM Wi-Fi checks: ready, or the first check that failed (the system version,
 * the permissions still to grant, Wi-Fi off).
 */
package com.calverex.smart.android.common.cdmwifi.model;

/**
 * Each of the four factories fixes the Status. Only permissionDenied carries the caller's array;
 * the other three give a fresh empty array, so their getDeniedPermissions is never null.
 */
public final class CdmWifiPermissionResult {
    public enum Status { READY, NOT_SUPPORTED, PERMISSION_DENIED, WIFI_DISABLED }

    private final Status status;
    private final String[] deniedPermissions;

    private CdmWifiPermissionResult(Status status, String[] deniedPermissions) {
        this.status = status;
        this.deniedPermissions = deniedPermissions;
    }

    public static CdmWifiPermissionResult ready() {
        return new CdmWifiPermissionResult(Status.READY, new String[0]);
    }

    public static CdmWifiPermissionResult notSupported() {
        return new CdmWifiPermissionResult(Status.NOT_SUPPORTED, new String[0]);
    }

    public static CdmWifiPermissionResult permissionDenied(String[] deniedPermissions) {
        return new CdmWifiPermissionResult(Status.PERMISSION_DENIED, deniedPermissions);
    }

    public static CdmWifiPermissionResult wifiDisabled() {
        return new CdmWifiPermissionResult(Status.WIFI_DISABLED, new String[0]);
    }

    public Status getStatus() {
        return status;
    }

    /**
     * This returns the stored array itself, not a copy, so a caller that changes its elements
     * changes what this result reports.
     */
    public String[] getDeniedPermissions() {
        return deniedPermissions;
    }
}
