/*
 * Receives the outcome of a device association attempt: scan start, a pending user step, a created
 * device, or a failure. A structured failure by default collapses into the message-only onFailure.
 * SimpleCallback folds creation and failure into one onResult call, and Adapter makes the pending
 * step optional; both keep onScanStarted as a no-op.
 */
package com.calverex.smart.android.common.cdmbluetooth.callback;

import android.content.IntentSender;

import androidx.annotation.Keep;

import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleDevice;
import com.calverex.smart.android.common.cdmbluetooth.model.CdmBleError;

/**
 * BLE association callback.
 */
@Keep
public interface ICdmBleAssociationCallback {

    /**
     * Called when scanning for devices starts.
     */
    @Keep
    default void onScanStarted() {
        // Default empty implementation, optional for subclasses
    }

    /**
     * Called when association succeeds and a new device is created.
     *
     * @param device The associated BLE device
     */
    @Keep
    void onAssociationCreated(CdmBleDevice device);

    /**
     * Called when user interaction is required to complete association.
     *
     * @param intentSender IntentSender to start for user interaction
     */
    @Keep
    void onAssociationPending(IntentSender intentSender);

    /**
     * Called when association fails.
     *
     * @param errorMessage Error message describing the failure
     */
    @Keep
    void onFailure(String errorMessage);

    /**
     * Called when association fails.
     *
     * <p>By default forwards to {@link #onFailure(String)}.
     *
     * @param error Structured error information
     * @param errorMessage Error message describing the failure
     */
    @Keep
    default void onFailure(CdmBleError error, String errorMessage) {
        // The CdmBleError is discarded, so an implementer overriding only onFailure(String) gets
        // the message but not the structured error.
        onFailure(errorMessage);
    }

    /**
     * Simplified callback for scenarios that only care about the result.
     *
     * <p>Maps {@link #onAssociationCreated(CdmBleDevice)} and {@link #onFailure(String)}
     * onto a single {@link #onResult(boolean, CdmBleDevice, String)} call.
     */
    @Keep
    abstract class SimpleCallback implements ICdmBleAssociationCallback {

        /**
         * Unified callback after association succeeds or fails.
         *
         * @param success Whether the association succeeded
         * @param device Successfully associated device (null on failure)
         * @param error Error message (null on success)
         */
        @Keep
        public abstract void onResult(boolean success, CdmBleDevice device, String error);

        /**
         * SimpleCallback does not implement onAssociationPending, so subclasses must still provide
         * it alongside onResult.
         */
        @Override
        public void onAssociationCreated(CdmBleDevice device) {
            // On success the error argument is always null.
            onResult(true, device, null);
        }

        @Override
        public void onFailure(String error) {
            // Structured failures also end here through the default two-argument onFailure, always
            // with a null device.
            onResult(false, null, error);
        }
    }

    /**
     * Adapter class for applications that don't care about the pending state.
     *
     * <p>{@link #onAssociationPending(IntentSender)} has an empty default implementation.
     */
    @Keep
    abstract class Adapter implements ICdmBleAssociationCallback {

        /**
         * Redeclared abstract so Adapter subclasses must still handle creation; only the pending
         * step gets a body.
         */
        @Override
        @Keep
        public abstract void onAssociationCreated(CdmBleDevice device);

        @Override
        @Keep
        public void onAssociationPending(IntentSender pendingIntent) {
            // Default empty implementation, optional for subclasses
        }

        /**
         * Structured failures reach this through the interface's default two-argument onFailure.
         */
        @Override
        @Keep
        public abstract void onFailure(String error);
    }
}
