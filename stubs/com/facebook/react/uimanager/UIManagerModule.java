/*
 * Stand-in for React Native's UIManagerModule, the bridge's view module: a UI block a module adds
 * runs on the main thread with the bridge's views.
 */
package com.facebook.react.uimanager;

import android.os.Handler;
import android.os.Looper;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public class UIManagerModule implements NativeModule {
    private final CatalystInstance bridge;

    public UIManagerModule(CatalystInstance bridge) {
        this.bridge = bridge;
    }

    /** Over a React context's bridge, with the view managers its resolver names (the stand-in lays nothing out, so neither is kept). */
    public UIManagerModule(ReactApplicationContext reactContext, ViewManagerResolver viewManagerResolver, int minTimeLeftInFrameForNonBatchedOperationMs) {
        this(reactContext.getCatalystInstance());
    }

    /** The view managers by name, made when a view of theirs is first wanted. */
    public interface ViewManagerResolver {
        ViewManager getViewManager(String viewManagerName);

        List<String> getViewManagerNames();
    }

    @Override
    public String getName() {
        return "UIManager";
    }

    public void addUIBlock(UIBlock block) {
        new Handler(Looper.getMainLooper()).post(() -> block.execute(new NativeViewHierarchyManager(bridge)));
    }
}
