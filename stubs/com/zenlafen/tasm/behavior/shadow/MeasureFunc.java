/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.shadow;

/** Measures an element's content for the engine's layout. */
public interface MeasureFunc {
    long measure(LayoutNode node, float width, MeasureMode widthMode, float height, MeasureMode heightMode);
}
