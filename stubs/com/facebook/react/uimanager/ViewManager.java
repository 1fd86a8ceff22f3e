/*
 * Stand-in for React Native's ViewManager (a native UI component of a package, registered with
 * the bridge by its name).
 */
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
    public abstract String getName();
}
