/*
 * Registers two view managers, TRCTCameraViewManager and ThingRCTCameraViewManager, with React
 * Native, and exports no native modules. Every createViewManagers call builds new instances of
 * both, so no manager object is reused between calls.
 */
package com.calverex.smart.rnplugin.trctcameraviewmanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraViewManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new TRCTCameraViewManager());
        viewManagers.add(new ThingRCTCameraViewManager());
        return viewManagers;
    }
}
