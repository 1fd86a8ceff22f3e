/*
 * Supplies the sensors database modules. Each createNativeModules call builds new
 * TRCTSensorsDBManager and ThingRCTSensorsDBManager instances on the given context, and the
 * package adds no view managers.
 */
package com.calverex.smart.rnplugin.trctsensorsdbmanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTSensorsDBManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(
        @NonNull ReactApplicationContext reactContext) {
        List<NativeModule> res = new ArrayList<>();
        res.add(new TRCTSensorsDBManager(reactContext));
        res.add(new ThingRCTSensorsDBManager(reactContext));
        return res;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(
        @NonNull ReactApplicationContext reactContext) {
        // Shared immutable empty list; nothing may be added to it.
        return Collections.emptyList();
    }
}
