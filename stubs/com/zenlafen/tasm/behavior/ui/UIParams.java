/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): what an element is made with: the
 * attributes it starts with.
 */
package com.zenlafen.tasm.behavior.ui;

import com.zenlafen.tasm.behavior.StylesDiffMap;

public class UIParams {
    public final StylesDiffMap mInitialProps;

    public UIParams(StylesDiffMap initialProps) {
        mInitialProps = initialProps;
    }
}
