/*
 * Stand-in for React Native's ViewManager (a native UI component of a package). No package of
 * this build supplies one.
 */
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
