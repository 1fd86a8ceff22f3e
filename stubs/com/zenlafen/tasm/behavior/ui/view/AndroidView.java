/*
 * Stand-in for the Lynx engine (not in this build; see README "Stand-ins"): the class of the same
 * name that the project's element tags (com.zenlafen.xelement) build on, with the members they use.
 */
package com.zenlafen.tasm.behavior.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The plain container view of an element that holds others. */
public class AndroidView extends FrameLayout {
    public AndroidView(Context context) {
        super(context);
    }
}
