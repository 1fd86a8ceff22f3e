/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): an element drawn into its parent's
 * view, with no Android view of its own.
 */
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.behavior.LynxContext;

public abstract class LynxFlattenUI extends LynxBaseUI {
    public LynxFlattenUI(LynxContext context) {
        super(context);
    }
}
