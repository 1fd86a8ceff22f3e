/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): a tri-state engine switch.
 */
package com.zenlafen.tasm;

public enum LynxBooleanOption {
    UNSET,
    TRUE,
    FALSE
}
