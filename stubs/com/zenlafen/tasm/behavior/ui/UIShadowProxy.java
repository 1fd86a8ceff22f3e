/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.behavior.LynxContext;

/** Stands between a parent and a child element that draws a shadow; it wraps the child. */
public class UIShadowProxy extends LynxBaseUI {
    private final LynxBaseUI child;

    public UIShadowProxy(LynxContext context, LynxBaseUI child) {
        super(context, null);
        this.child = child;
    }

    public LynxBaseUI getChild() {
        return child;
    }
}
