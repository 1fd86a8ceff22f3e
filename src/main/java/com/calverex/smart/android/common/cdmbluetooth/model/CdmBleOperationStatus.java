/*
 * How a companion-device BLE operation ended (CdmBleOperationResult): done, nothing to do as the
 * device was already (or not) owned, failed, unsupported here, or revoked.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

public enum CdmBleOperationStatus {
    SUCCESS, NO_OP_ALREADY_OWNED, NO_OP_NOT_OWNED, FAILED, UNSUPPORTED, REVOKED
}
