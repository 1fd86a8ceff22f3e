/*
 * Registers two native modules for React Native, TRCTDoorBellManager and ThingRCTDoorBellManager,
 * both built on the same application context, and contributes no view managers.
 */
package com.calverex.smart.rnplugin.trctdoorbellmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTDoorBellManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTDoorBellManager(reactContext));
        modules.add(new ThingRCTDoorBellManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The empty list means JavaScript gets no custom views from this package, only the two
        // modules above.
        return Collections.emptyList();
    }
}
