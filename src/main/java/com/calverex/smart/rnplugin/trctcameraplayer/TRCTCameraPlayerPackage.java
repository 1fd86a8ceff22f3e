/*
 * Contributes two camera player view managers to React Native, both built from the incoming
 * context, and no native modules.
 */
package com.calverex.smart.rnplugin.trctcameraplayer;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraPlayerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // An empty immutable list is returned, so this package registers no native modules.
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // Each manager receives reactContext in its constructor, and a new pair is built on every
    // call.
    List<ViewManager> viewManagers = new ArrayList<>();
    viewManagers.add(new TRCTCameraPlayer(reactContext));
    viewManagers.add(new ThingRCTCameraPlayer(reactContext));
    return viewManagers;
  }

}
