/*
 * Stand-in for React Native's ViewManager (a native UI component of a package, registered with
 * the bridge by its name).
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
