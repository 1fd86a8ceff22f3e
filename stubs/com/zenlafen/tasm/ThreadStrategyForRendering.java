/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): where the engine lays out and renders a page.
 */
package com.zenlafen.tasm;

public enum ThreadStrategyForRendering {
    ALL_ON_UI,
    MOST_ON_TASM,
    PART_ON_LAYOUT,
    MULTI_THREADS
}
