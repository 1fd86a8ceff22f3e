/*
 * Supplies the React Native bridge with two audio manager native modules that share one
 * application context, and registers no view managers.
 */
package com.calverex.smart.rnplugin.trctcameraaudiomanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraAudioManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext rnContext) {
        // Each call builds a new list holding two new module instances, always in this order.
        List<NativeModule> list = new ArrayList<>();
        list.add(new TRCTCameraAudioManager(rnContext));
        list.add(new ThingRCTCameraAudioManager(rnContext));

        return list;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext rnContext) {
        // No view components are exported; the shared empty list from Collections is immutable.
        return Collections.emptyList();
    }

}
