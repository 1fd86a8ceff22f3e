/*
 * Supplies the scene panel's native modules. Each call to createNativeModules builds a fresh
 * TRCTScenePanelManager and ThingRCTScenePanelManager on the given context, and the package adds
 * no view managers.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTScenePanelManagerPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        List<NativeModule> res = new ArrayList<>();
        res.add(new TRCTScenePanelManager(reactContext));
        res.add(new ThingRCTScenePanelManager(reactContext));
        return res;
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        // Returns the shared immutable empty list, so nothing may be added to it.
        return Collections.emptyList();
    }
}
