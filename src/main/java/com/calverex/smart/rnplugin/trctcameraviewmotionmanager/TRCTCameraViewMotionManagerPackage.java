/*
 * Registers two native modules, TRCTCameraViewMotionManager and ThingRCTCameraViewMotionManager,
 * each built with the application context passed in, and no view managers. Each call creates new
 * module instances, so each TRCTCameraViewMotionManager keeps its own stored permission callback.
 */
package com.calverex.smart.rnplugin.trctcameraviewmotionmanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraViewMotionManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> nativeModules = new ArrayList<>();
        nativeModules.add(new TRCTCameraViewMotionManager(reactContext));
        nativeModules.add(new ThingRCTCameraViewMotionManager(reactContext));
        return nativeModules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
