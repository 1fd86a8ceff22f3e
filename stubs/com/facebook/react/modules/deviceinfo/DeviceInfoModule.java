/*
 * Stand-in for React Native's device info module, which the mini apps' RN bridge registers for
 * each context (RNBridgeCore's common modules): a module of that name; no script of this tree reads
 * its constants.
 */
package com.facebook.react.modules.deviceinfo;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class DeviceInfoModule extends ReactContextBaseJavaModule {
    public DeviceInfoModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "DeviceInfo";
    }
}
