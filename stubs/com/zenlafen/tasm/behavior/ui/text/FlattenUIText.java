/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the text element that
 * the engine draws into its parent's view (no view of its own); its "text" attribute is the raw
 * text, and getText the text it lays out.
 */
package com.zenlafen.tasm.behavior.ui.text;

import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.LynxProp;
import com.zenlafen.tasm.behavior.ui.LynxBaseUI;

public class FlattenUIText extends LynxBaseUI {
    private CharSequence originText;

    public FlattenUIText(LynxContext context) {
        super(context);
    }

    public CharSequence getOriginText() {
        return originText;
    }

    public CharSequence getText() {
        return originText;
    }

    @LynxProp(name = "text")
    public void setText(String text) {
        originText = text;
    }
}
