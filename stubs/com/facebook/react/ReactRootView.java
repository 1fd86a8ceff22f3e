/*
 * Stand-in for React Native's ReactRootView: the view a React application's views render into.
 * startReactApplication keeps the instance manager, the application's name and its launch
 * options; no JavaScript runs (see CatalystInstance), so nothing renders into it by itself.
 */
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String appModuleName;
    private Bundle appProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = reactInstanceManager;
        this.appModuleName = moduleName;
        this.appProperties = initialProperties;
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        removeAllViews();
    }

    public String getJSModuleName() {
        return appModuleName;
    }

    public Bundle getAppProperties() {
        return appProperties;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
