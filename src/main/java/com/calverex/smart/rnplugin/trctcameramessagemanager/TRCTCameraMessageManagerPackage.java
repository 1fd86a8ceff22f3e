/*
 * Supplies two camera message native modules to React Native, both constructed from the same
 * application context, and returns an empty, immutable list of view managers.
 */
package com.calverex.smart.rnplugin.trctcameramessagemanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraMessageManagerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Each call builds new module instances, so nothing is shared between separate calls to this
    // method.
    List<NativeModule> nativeModules = new ArrayList<>();
    nativeModules.add(new TRCTCameraMessageManager(reactContext));
    nativeModules.add(new ThingRCTCameraMessageManager(reactContext));
    return nativeModules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
