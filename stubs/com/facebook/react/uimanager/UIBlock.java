/* Stand-in for React Native's UIBlock: work a module queues to run on the views (NativeViewHierarchyManager). */
package com.facebook.react.uimanager;

public interface UIBlock {
    void execute(NativeViewHierarchyManager nativeViewHierarchyManager);
}
