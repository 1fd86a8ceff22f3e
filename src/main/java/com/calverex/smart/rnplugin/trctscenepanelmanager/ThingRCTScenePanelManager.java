/*
 * The scene panel module under its TRCT name (impl/TRCTScenePanelManager is its TYRCT name), as the
 * package registers both.
 */
package com.calverex.smart.rnplugin.trctscenepanelmanager;

import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;
import com.facebook.react.bridge.ReactApplicationContext;

public class ThingRCTScenePanelManager extends TRCTScenePanelManager {
    public ThingRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TRCTScenePanelManager";
    }
}
