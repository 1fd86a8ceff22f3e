/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.shadow;

import com.zenlafen.tasm.behavior.LynxContext;

/** An element's node in the engine's layout; one with a measure function sizes its own content. */
public class ShadowNode {
    private MeasureFunc measureFunc;
    private LynxContext context;
    private final LayoutNode layoutNode = new LayoutNode();

    public void setMeasureFunc(MeasureFunc measureFunc) {
        this.measureFunc = measureFunc;
    }

    public boolean isVirtual() {
        return false;
    }

    public void setContext(LynxContext context) {
        this.context = context;
    }

    public LynxContext getContext() {
        return context;
    }

    /** The engine's measure of this node (its measure function's size; 0 x 0 without one). */
    public long measure(float width, MeasureMode widthMode, float height, MeasureMode heightMode) {
        return measureFunc == null ? MeasureOutput.make(0, 0) : measureFunc.measure(layoutNode, width, widthMode, height, heightMode);
    }

    private boolean dirty;
    private int forcedLayouts;

    /** Asks the engine to measure this node again. */
    public void markDirty() {
        dirty = true;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void resetIsDirty() {
        dirty = false;
    }

    /** Asks the engine for a layout pass even where no size changed. */
    public void setNeedsLayoutForce() {
        forcedLayouts++;
    }

    public int getForcedLayoutCount() {
        return forcedLayouts;
    }
}
