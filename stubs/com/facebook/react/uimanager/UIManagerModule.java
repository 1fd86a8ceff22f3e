/*
 * Stand-in for React Native's UIManagerModule, the bridge's view module: a UI block a module adds
 * runs on the main thread with the bridge's views.
 */
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;

public class UIManagerModule implements NativeModule {
    private final CatalystInstance bridge;

    public UIManagerModule(CatalystInstance bridge) {
        this.bridge = bridge;
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public void addUIBlock(UIBlock block) {
        new Handler(Looper.getMainLooper()).post(() -> block.execute(new NativeViewHierarchyManager(bridge)));
    }
}
