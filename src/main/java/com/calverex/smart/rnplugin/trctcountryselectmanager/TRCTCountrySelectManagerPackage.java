/*
 * Registers TRCTCountrySelectManager and ThingRCTCountrySelectManager as native modules, each
 * given the application context passed in, and provides no view managers. Each createNativeModules
 * call builds new instances of both.
 */
package com.calverex.smart.rnplugin.trctcountryselectmanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCountrySelectManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TRCTCountrySelectManager(reactContext));
        modules.add(new ThingRCTCountrySelectManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
