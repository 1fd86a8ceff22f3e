/*
 * Gives React Native two new module objects on each call, both built on the same context, and no
 * view managers.
 */
package com.calverex.smart.rnplugin.trctimageencryptuploadmanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The encrypted video upload's modules, under their TYRCT and TRCT names; no view managers. */
public class TRCTImageEncryptUploadManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // A mutable list is needed here because two modules are added, unlike the single-module
        // packages.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTImageEncryptUploadManager(reactContext));
        // This subclass only overrides getName to "TRCTImageEncryptUploadManager". JavaScript
        // therefore reaches the same calls under either name.
        modules.add(new ThingRCTImageEncryptUploadManager(reactContext));
        return modules;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // An empty, immutable list, since the modules draw no native views.
        return Collections.emptyList();
    }
}
