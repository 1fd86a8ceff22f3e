/*
 * Registers the chart marker view managers, TRCTChartMarkerManager and ThingChartMarkerManager,
 * with React Native, and exports no native modules. Both are built anew on every
 * createViewManagers call.
 */
package com.calverex.smart.rnplugin.trctchartmarker;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTChartMarkerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new TRCTChartMarkerManager());
        viewManagers.add(new ThingChartMarkerManager());
        return viewManagers;
    }
}
