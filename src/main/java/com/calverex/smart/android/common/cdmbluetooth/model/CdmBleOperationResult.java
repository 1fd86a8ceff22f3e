/*
 * Immutable outcome of an ownership-changing operation, built only through static factories. Each
 * factory fixes the status, whether an error is carried, and whether stateChanged can be true.
 * isSuccess counts both no-op outcomes as success alongside SUCCESS, so callers tell a real change
 * apart through isStateChanged or getStatus.
 */
package com.calverex.smart.android.common.cdmbluetooth.model;

import androidx.annotation.Keep;

/**
 * REVOKE/DISASSOCIATE 操作的统一结果模型。
 */
@Keep
public final class CdmBleOperationResult {

    private final CdmBleOperationStatus status;
    private final CdmBleError error;
    private final String address;
    private final String message;
    private final boolean stateChanged;

    /**
     * Private so every instance comes from a factory; only success can set stateChanged to true.
     */
    private CdmBleOperationResult(CdmBleOperationStatus status,
                                  CdmBleError error,
                                  String address,
                                  String message,
                                  boolean stateChanged) {
        this.status = status;
        this.error = error;
        this.address = address;
        this.message = message;
        this.stateChanged = stateChanged;
    }

    /**
     * 操作失败。
     *
     * @param status 非 success status
     * @param error 具体错误
     * @param address 目标地址，可为空
     * @param message 描述
     * @return 失败结果
     */
    @Keep
    public static CdmBleOperationResult failure(CdmBleOperationStatus status,
                                               CdmBleError error,
                                               String address,
                                               String message) {
        // The status is stored as given and stateChanged is always false; callers pass a
        // non-success status as the parameter rule requires.
        return new CdmBleOperationResult(status, error, address, message, false);
    }

    /**
     * NO-OP：目标已归宿主 APP 持有。
     *
     * @param address 目标地址，可为空
     * @param message 描述
     * @return NO-OP 结果
     */
    @Keep
    public static CdmBleOperationResult noOpAlreadyOwned(String address, String message) {
        // No error is carried, so getError returns null for this outcome.
        return new CdmBleOperationResult(
                CdmBleOperationStatus.NO_OP_ALREADY_OWNED,
                null,
                address,
                message,
                false
        );
    }

    /**
     * NO-OP：目标当前未归宿主 APP 持有。
     *
     * @param address 目标地址，可为空
     * @param error 错误
     * @param message 描述
     * @return NO-OP 结果
     */
    @Keep
    public static CdmBleOperationResult noOpNotOwned(String address,
                                                     CdmBleError error,
                                                     String message) {
        // Unlike noOpAlreadyOwned this keeps an error, yet isSuccess still returns true, so a
        // non-null getError does not by itself mean failure.
        return new CdmBleOperationResult(
                CdmBleOperationStatus.NO_OP_NOT_OWNED,
                error,
                address,
                message,
                false
        );
    }

    /**
     * 操作成功。
     *
     * @param address 目标地址，可为空
     * @param message 描述
     * @param stateChanged 是否发生了真实变更
     * @return 成功结果
     */
    @Keep
    public static CdmBleOperationResult success(String address,
                                                String message,
                                                boolean stateChanged) {
        // The error is always null; stateChanged separates a real change (true) from a success
        // that altered nothing (false).
        return new CdmBleOperationResult(
                CdmBleOperationStatus.SUCCESS,
                null,
                address,
                message,
                stateChanged
        );
    }

    @Keep
    public CdmBleOperationStatus getStatus() {
        return status;
    }

    @Keep
    public boolean isSuccess() {
        // Example: noOpNotOwned(address, error, message) returns true here despite its error,
        // while failure(UNSUPPORTED, ...) returns false.
        return status == CdmBleOperationStatus.SUCCESS
                || status == CdmBleOperationStatus.NO_OP_ALREADY_OWNED
                || status == CdmBleOperationStatus.NO_OP_NOT_OWNED;
    }

    @Keep
    public boolean isStateChanged() {
        return stateChanged;
    }

    @Keep
    public CdmBleError getError() {
        return error;
    }

    @Keep
    public String getAddress() {
        return address;
    }

    @Keep
    public String getMessage() {
        return message;
    }

    @Keep
    public boolean isUnsupported() {
        // Can be true only for results from failure, since the other factories fix their own
        // statuses.
        return status == CdmBleOperationStatus.UNSUPPORTED;
    }

    @Keep
    public boolean isRevoked() {
        // REVOKED is not among the statuses isSuccess accepts, and only failure can set it, so a
        // result with isRevoked true always reports isSuccess false.
        return status == CdmBleOperationStatus.REVOKED;
    }

    @Override
    public String toString() {
        return "CdmBleOperationResult{" +
                "status=" + status +
                ", error=" + error +
                ", address='" + address + '\'' +
                ", message='" + message + '\'' +
                ", stateChanged=" + stateChanged +
                '}';
    }
}
