/*
 * Registers the two Kaidu native modules with React Native so JavaScript can reach them by their
 * getName values; no view managers are supplied.
 */
package com.evteria.smart.packages;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evteria.smart.modules.KaiduEmitterModule;
import com.evteria.smart.modules.KaiduRNAppModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KaiduPackage implements ReactPackage {

    @Nullable
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactApplicationContext) {
        // A new list with new module instances bound to the given context is built on every call.
        // The double-brace form creates an anonymous ArrayList subclass.
        return new ArrayList<NativeModule>() {{
            add(new KaiduRNAppModule(reactApplicationContext));
            add(new KaiduEmitterModule(reactApplicationContext));
        }};
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactApplicationContext) {
        return Collections.emptyList();
    }
}
