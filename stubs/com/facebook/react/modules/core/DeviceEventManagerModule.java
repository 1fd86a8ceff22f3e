/*
 * Stand-in for React Native's DeviceEventManagerModule: its JavaScript module
 * RCTDeviceEventEmitter, through which native code sends events to JavaScript listeners.
 */
package com.facebook.react.modules.core;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class DeviceEventManagerModule extends ReactContextBaseJavaModule {
    /** The module of a React context (the stand-in's bridge sends it no back press, so the handler is not kept). */
    public DeviceEventManagerModule(ReactApplicationContext reactContext, DefaultHardwareBackBtnHandler backBtnHandler) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DeviceEventManager";
    }

    public interface RCTDeviceEventEmitter extends JavaScriptModule {
        void emit(String eventName, Object data);
    }
}
