/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.utils;

import com.zenlafen.react.bridge.Callback;
import com.zenlafen.react.bridge.ReadableMap;

/** Dispatches a script's method call by name to an element (generated per UI class). */
public interface LynxUIMethodInvoker<T> {
    void invoke(T ui, String method, ReadableMap params, Callback callback);
}
