/*
 * Static helpers that each make one Android framework call with a fixed argument, covering
 * Bluetooth scan filters, ImageReader builders, sync fences, typed Intent extras, application-info
 * flags, view handwriting and back-callback registration. The class is abstract, has no fields and
 * keeps no state. Callers pass in the framework object to act on, and the scan-filter helpers
 * return the builder so calls can be chained.
 */
package com.evteria.smart;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.nfc.NdefMessage;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class AndroidApiHelper {

    /**
     * Returns the builder that setAdvertisingDataType hands back, so the caller can keep chaining;
     * the type-9 helper below works the same way with a different value.
     */
    public static ScanFilter.Builder applyAdvertisingDataType8(ScanFilter.Builder builder) {
        ScanFilter.Builder advertisingDataType;
        advertisingDataType = builder.setAdvertisingDataType(8);
        return advertisingDataType;
    }

    public static ScanFilter.Builder applyAdvertisingDataType9(ScanFilter.Builder builder) {
        return builder.setAdvertisingDataType(9);
    }

    /**
     * The ImageReader helpers return nothing and change the given builder in place, so the caller
     * must still call build on it afterwards.
     */
    public static void applyImageUsage(ImageReader.Builder builder) {
        builder.setUsage(256L);
    }

    public static void applyMaxImages(ImageReader.Builder builder) {
        builder.setMaxImages(7);
    }

    public static void applyPrivateImageFormat(ImageReader.Builder builder) {
        builder.setImageFormat(34);
    }

    /**
     * awaitForever blocks the calling thread with no timeout until the fence signals.
     */
    public static void awaitFence(SyncFence syncFence) {
        syncFence.awaitForever();
    }

    /**
     * Uses the typed overload, which returns null when the extra is missing or is not a
     * BluetoothDevice; the result is still typed as Object.
     */
    public static Object getBluetoothDeviceExtra(Intent intent) {
        Object parcelableExtra;
        parcelableExtra = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE", BluetoothDevice.class);
        return parcelableExtra;
    }

    public static PackageManager.ApplicationInfoFlags getApplicationInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(128L);
    }

    /**
     * Returns null when the Intent carries no such array extra.
     */
    public static Object[] getNdefMessages(Intent intent) {
        return intent.getParcelableArrayExtra("android.nfc.extra.NDEF_MESSAGES", NdefMessage.class);
    }

    /**
     * The returned builder is the one the apply helpers above expect to configure.
     */
    public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static void noOp() {
    }

    /**
     * Passing false turns automatic handwriting off for this one view only.
     */
    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static void registerBackCallback(
            OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Registers at a fixed priority of 0; the caller keeps the callback reference, which it
        // needs to unregister it later.
        dispatcher.registerOnBackInvokedCallback(0, callback);
    }
}
