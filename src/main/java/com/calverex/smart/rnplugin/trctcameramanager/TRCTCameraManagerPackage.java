/*
 * Registers two camera native modules with React Native and contributes no view managers; the host
 * calls createNativeModules and createViewManagers when it assembles its module list.
 */
package com.calverex.smart.rnplugin.trctcameramanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraManagerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // A new list with new module instances is built on every call, and both modules receive the
    // same reactContext.
    List<NativeModule> nativeModules = new ArrayList<>();
    nativeModules.add(new TRCTCameraManager(reactContext));
    nativeModules.add(new ThingRCTCameraManager(reactContext));
    return nativeModules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
