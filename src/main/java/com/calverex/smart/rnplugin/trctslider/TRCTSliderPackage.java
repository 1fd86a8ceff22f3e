/*
 * Registers the slider view managers. The package adds no native modules, and each
 * createViewManagers call builds a new TRCTSlider and ThingRCTSlider.
 */
package com.calverex.smart.rnplugin.trctslider;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTSliderPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(
            @NonNull ReactApplicationContext reactContext) {
        // The slider exists only as views, so the module list is the shared empty list.
        return Collections.emptyList();
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(
            @NonNull ReactApplicationContext reactContext) {
        // Each call returns fresh managers in a mutable list, in the order they are added.
        List<ViewManager> res = new ArrayList<>();
        res.add(new TRCTSlider());
        res.add(new ThingRCTSlider());
        return res;
    }
}
