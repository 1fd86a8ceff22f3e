/* Stand-in for React Native's ReactShadowNode: a view's layout node, typed by its own node class (the stand-in lays nothing out). */
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
