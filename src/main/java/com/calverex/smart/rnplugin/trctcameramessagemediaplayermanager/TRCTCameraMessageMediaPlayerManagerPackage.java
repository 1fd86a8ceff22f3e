/*
 * Supplies two camera message media player view managers to React Native and no native modules.
 * Unlike the other packages, it does not pass the context to the managers.
 */
package com.calverex.smart.rnplugin.trctcameramessagemediaplayermanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraMessageMediaPlayerManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Returns an empty immutable list, so this package adds no native modules.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // New manager instances are made on each call, and neither one receives reactContext.
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new TRCTCameraMessageMediaPlayerManager());
        viewManagers.add(new ThingRCTCameraMessageMediaPlayerManager());
        return viewManagers;
    }

}
