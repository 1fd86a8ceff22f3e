/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the image element drawn into its parent's view.
 */
package com.zenlafen.tasm.behavior.ui.image;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.LynxFlattenUI;

public class FlattenUIImage extends LynxFlattenUI {
    public FlattenUIImage(LynxContext context) {
        super(context);
    }
}
