/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior;

import com.zenlafen.tasm.behavior.shadow.ShadowNode;
import com.zenlafen.tasm.behavior.ui.LynxUI;

/** An element tag: its name and the factories of its UI and of its layout node. */
public class Behavior {
    private final String name;
    private final boolean flatten;
    private final boolean createAsync;

    public Behavior(String name) {
        this(name, false, false, false);
    }

    public Behavior(String name, boolean flatten, boolean createAsync) {
        this(name, flatten, createAsync, false);
    }

    public Behavior(String name, boolean flatten, boolean createAsync, boolean supportUIMethodAsync) {
        this.name = name;
        this.flatten = flatten;
        this.createAsync = createAsync;
    }

    public String getName() {
        return name;
    }

    public boolean supportCreateAsync() {
        return createAsync;
    }

    public boolean isFlatten() {
        return flatten;
    }

    /** The element's UI; null for a tag that only lays out. */
    public LynxUI createUI(LynxContext context) {
        return null;
    }

    /** The element's UI made with its parameters (UIParams); by default as without them. */
    public LynxUI createUIWithParams(LynxContext context, Object params) {
        return createUI(context);
    }

    /** The element drawn into its parent's view, for a tag that can be flattened; null otherwise. */
    public com.zenlafen.tasm.behavior.ui.LynxFlattenUI createFlattenUI(LynxContext context) {
        return null;
    }

    /** The element's layout node; null lets the engine lay it out as a plain box. */
    public ShadowNode createShadowNode() {
        return null;
    }
}
