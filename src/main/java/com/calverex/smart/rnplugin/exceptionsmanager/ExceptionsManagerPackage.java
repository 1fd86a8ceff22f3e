/*
 * Gives React Native the ExceptionsManager native module. It is left out only in a debug build
 * where the stored "tyrct_is_rn_debug" preference is on. No view managers are ever supplied.
 */
package com.calverex.smart.rnplugin.exceptionsmanager;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.stencil.app.GlobalConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExceptionsManagerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Both conditions must hold to drop the module. A non-debug build always gets it, whatever
        // the preference says, and the preference defaults to false.
        if (GlobalConfig.DEBUG && PreferencesUtil.getBoolean("tyrct_is_rn_debug", false)) {
            return Collections.emptyList();
        } else {
            return Arrays.<NativeModule>asList(
                    new ExceptionsManager(reactContext)
            );
        }
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
