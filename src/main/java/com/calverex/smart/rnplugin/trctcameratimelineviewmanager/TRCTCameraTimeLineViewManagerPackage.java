/*
 * Contributes two camera timeline view managers to React Native and no native modules. The
 * managers are constructed without the context.
 */
package com.calverex.smart.rnplugin.trctcameratimelineviewmanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.ReactPackage;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TRCTCameraTimeLineViewManagerPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Returns an empty immutable list, so this package adds no native modules.
    return Collections.emptyList();
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // The list is mutable and freshly built on each call, and neither manager is given
    // reactContext.
    List<ViewManager> viewManagers = new ArrayList<>();
    viewManagers.add(new TRCTCameraTimeLineViewManager());
    viewManagers.add(new ThingRCTCameraTimeLineViewManager());
    return viewManagers;
  }

}
