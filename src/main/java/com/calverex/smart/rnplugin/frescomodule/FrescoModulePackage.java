/*
 * Gives React Native a single FrescoModule native module and no view managers.
 */
package com.calverex.smart.rnplugin.frescomodule;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class FrescoModulePackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new FrescoModule is built each time React Native asks this package for its modules,
        // bound to the context passed in.
        return Collections.<NativeModule>singletonList(
                new FrescoModule(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
