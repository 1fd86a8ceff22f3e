/*
 * Gives React Native a new lock module object on each call, alone in an immutable list, built on
 * the given context.
 */
package com.calverex.smart.rnplugin.trctpublicblelockmanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/** The public BLE lock module (TYRCTPublicBLELockManager) of the panels; no view managers. */
public class TRCTPublicBLELockManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // singletonList cannot be added to, so this package contributes exactly this one module.
        return Collections.singletonList(new TRCTPublicBLELockManager(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
