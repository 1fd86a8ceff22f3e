/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): sets one changed attribute of an element
 * (one per element class).
 */
package com.zenlafen.tasm.behavior.utils;

import com.zenlafen.tasm.behavior.StylesDiffMap;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

public interface LynxUISetter<T> {
    void setProperty(LynxBaseUI ui, String name, StylesDiffMap props);
}
