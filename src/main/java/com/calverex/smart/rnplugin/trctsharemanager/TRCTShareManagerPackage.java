/*
 * Supplies the share modules. Each call to createNativeModules builds new TRCTShareManager and
 * ThingRCTShareManager instances on the given context, and the package adds no view managers.
 */
package com.calverex.smart.rnplugin.trctsharemanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTShareManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(
        @NonNull ReactApplicationContext reactContext) {
        // A mutable ArrayList holds the two modules in the order they are added.
        List<NativeModule> res = new ArrayList<>();
        res.add(new TRCTShareManager(reactContext));
        res.add(new ThingRCTShareManager(reactContext));
        return res;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(
        @NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
