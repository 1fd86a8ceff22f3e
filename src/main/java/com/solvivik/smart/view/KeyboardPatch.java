/*
 * Plain holder for the view whose visible frame is measured and the view whose bottom padding
 * KeyboardLayoutListener adjusts, read through static accessors.
 */
package com.solvivik.smart.view;

import android.view.View;

public class KeyboardPatch {
 
    public View layoutView;
    public View paddingView;
 
    public KeyboardPatch() {
    }

    public static View getLayoutView(KeyboardPatch keyboardPatch) {
        return keyboardPatch.layoutView;
    }

    public static View getPaddingView(KeyboardPatch keyboardPatch) {
        return keyboardPatch.paddingView;
    }
}
