/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): how a template load is shown: at once, or painted ahead
 * while the page is not on screen yet.
 */
package com.zenlafen.tasm;

public enum LynxLoadMode {
    NORMAL,
    PRE_PAINTING
}
