/*
 * Registers TRCTCurveChartView and ThingRCTCurveChartView as React Native view managers and
 * exports no native modules. Both are created anew on each createViewManagers call, so the
 * TRCTCurveChartView returned holds no context until it creates its first view.
 */
package com.calverex.smart.rnplugin.trctcurvechartview;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCurveChartViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new TRCTCurveChartView());
        viewManagers.add(new ThingRCTCurveChartView());
        return viewManagers;
    }
}
