/*
 * What a companion-device Bluetooth association looks for (CdmBleManager): BLE devices whose name
 * starts with a prefix (case aside), within a time limit; no address, service or name pattern
 * filter is asked for, and the system lists every match. Written from CdmBleManager.
 */
package com.calverex.smart.android.common.cdmbluetooth.request;

import android.os.ParcelUuid;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDeviceType;

import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class CdmBleAssociationRequest {
    public static final long DEFAULT_TIMEOUT_MS = 30_000L;
    private final String namePrefix;

    private CdmBleAssociationRequest(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public static CdmBleAssociationRequest withBleNamePrefix(String prefix) {
        return new CdmBleAssociationRequest(prefix);
    }

    public CdmBleDeviceType getDeviceType() {
        return CdmBleDeviceType.BLE;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public Pattern getNamePattern() {
        return null;
    }

    public boolean hasNameFilter() {
        return namePrefix != null && !namePrefix.isEmpty();
    }

    public String getAddress() {
        return null;
    }

    public boolean hasAddressFilter() {
        return false;
    }

    public List<ParcelUuid> getServiceUuids() {
        return Collections.emptyList();
    }

    public boolean hasServiceUuidFilter() {
        return false;
    }

    public boolean isSingleDevice() {
        return false;
    }

    public long getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }
}
