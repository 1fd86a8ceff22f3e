/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior;

import java.util.List;

/** A set of element behaviors that a page's engine registers. */
public interface BehaviorBundle {
    List<Behavior> create();
}
