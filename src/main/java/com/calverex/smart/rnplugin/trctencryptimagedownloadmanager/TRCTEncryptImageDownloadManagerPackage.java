/*
 * Exposes two native modules to React Native, TRCTEncryptImageDownloadManager and
 * ThingRCTEncryptImageDownloadManager, both created from the same context, and registers no view
 * managers.
 */
package com.calverex.smart.rnplugin.trctencryptimagedownloadmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTEncryptImageDownloadManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTEncryptImageDownloadManager(reactContext));
        modules.add(new ThingRCTEncryptImageDownloadManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No views are registered here; the encrypted image view managers come from
        // TRCTEncryptImageManagerPackage.
        return Collections.emptyList();
    }
}
