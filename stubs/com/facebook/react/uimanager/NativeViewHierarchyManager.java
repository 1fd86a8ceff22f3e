/*
 * Stand-in for React Native's NativeViewHierarchyManager: the views the view managers made on the
 * bridge, found by their React tag (the view's id); a tag of no view is an error, as in React Native.
 */
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.CatalystInstance;

public class NativeViewHierarchyManager {
    private final CatalystInstance bridge;

    public NativeViewHierarchyManager(CatalystInstance bridge) {
        this.bridge = bridge;
    }

    public View resolveView(int tag) {
        for (View view : bridge.views()) {
            if (view.getId() == tag) return view;
        }
        throw new IllegalStateException("Trying to resolve view with tag " + tag + " which doesn't exist");
    }
}
