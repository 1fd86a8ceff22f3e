/*
 * The scene panel module of the panels' React Native host (its TYRCT name; ThingRCTScenePanelManager
 * is its TRCT name). Its JavaScript calls are in no file: the module answers to its name and offers
 * no method.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager.impl;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TRCTScenePanelManager extends ReactContextBaseJavaModule {
    public TRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }
}
