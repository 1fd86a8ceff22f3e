/*
 * Registers the app's native modules with React Native. Each time the bridge builds its module
 * list, createNativeModules constructs a fresh instance of every module, and all of them share the
 * given ReactApplicationContext. The package provides no custom view managers.
 */
package com.solvivik.smart.rnpackages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.solvivik.smart.rnmodules.CiotBleModule;
import com.solvivik.smart.rnmodules.DeviceRnModule;
import com.solvivik.smart.rnmodules.LogNativeModule;
import com.solvivik.smart.rnmodules.NativeBluetoothModule;
import com.solvivik.smart.rnmodules.NativeWifiModule;
import com.solvivik.smart.rnmodules.RouterModule;
import com.solvivik.smart.rnmodules.TuyaModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TuyaRnPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The order here only sets the order in which React Native receives the modules. Each
        // module's getName must not collide with any other registered module's name.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new TuyaModule(reactContext));
        modules.add(new CiotBleModule(reactContext));
        modules.add(new NativeWifiModule(reactContext));
        modules.add(new NativeBluetoothModule(reactContext));
        modules.add(new RouterModule(reactContext));
        modules.add(new DeviceRnModule(reactContext));
        modules.add(new LogNativeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package adds modules only and no native UI components, so it returns an empty
        // immutable list.
        return Collections.emptyList();
    }
}
