/*
 * The React Native host of the device panels: its packages are ThingReactPackageUtils' (the main
 * package, then the panels' packages of the module table), its developer support is on in a debug
 * build whose "tyrct_is_rn_debug" setting is on, and an exception of a native module is logged.
 */
package com.calverex.smart.reactnative.nativehost;

import android.app.Application;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.reactnative.util.ThingReactPackageUtils;
import com.calverex.stencil.app.GlobalConfig;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.List;

public class ThingReactNativeHost extends ReactNativeHost {
    private static final String TAG = "ThingReactNativeHost";
    private final Application application;

    public ThingReactNativeHost(Application application) {
        super(application);
        this.application = application;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        return GlobalConfig.DEBUG && PreferencesUtil.getBoolean("tyrct_is_rn_debug", false);
    }

    @Override
    protected List<ReactPackage> getPackages() {
        return ThingReactPackageUtils.getPackages(application);
    }

    public static void onNativeModuleException(Exception e) {
        L.e(TAG, "native module exception: " + e);
    }
}
