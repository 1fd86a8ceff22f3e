/*
 * Registers TRCTChartsManager and ThingRCTChartsManager as React Native view managers and exports
 * no native modules. Each createViewManagers call creates fresh instances of both, so no manager
 * is reused between calls.
 */
package com.calverex.smart.rnplugin.trctchartsmanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTChartsManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new TRCTChartsManager());
        viewManagers.add(new ThingRCTChartsManager());
        return viewManagers;
    }
}
