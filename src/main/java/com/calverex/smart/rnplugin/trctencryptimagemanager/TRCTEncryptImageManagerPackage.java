/*
 * Contributes no native modules and registers two image view managers, TRCTEncryptImageManager and
 * ThingRCTEncryptImageManager, creating fresh instances on each call.
 */
package com.calverex.smart.rnplugin.trctencryptimagemanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTEncryptImageManagerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The empty module list means this package adds only views and no callable bridge methods.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> views = new ArrayList<>();
        views.add(new TRCTEncryptImageManager());
        views.add(new ThingRCTEncryptImageManager());
        return views;
    }
}
