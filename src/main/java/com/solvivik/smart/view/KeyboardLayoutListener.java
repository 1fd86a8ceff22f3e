/*
 * Pads a view to sit above the soft keyboard. On each global layout it takes the screen height
 * below the window's visible frame, minus 40 dp, as the padding view's bottom padding. patch and
 * both of its views must be set before the listener is registered.
 */
package com.solvivik.smart.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.solvivik.smart.utils.DpUtils;

public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public KeyboardPatch patch;

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        KeyboardPatch.getLayoutView(patch).getWindowVisibleDisplayFrame(rect);
        Context context = KeyboardPatch.getLayoutView(patch).getContext();
        int lastMinus = context.getResources().getDisplayMetrics().heightPixels - rect.bottom;
        // With heightPixels 2000, rect.bottom 1200 and dp2px(40) returning 110, minus is 690.
        int minus = lastMinus-DpUtils.dp2px(40.0F);
        if (minus != 0) {
            if (KeyboardPatch.getPaddingView(patch).getPaddingBottom() != minus) {
                KeyboardPatch.getPaddingView(patch).setPadding(0, 0, 0, minus);
            }
        } else {
            if (KeyboardPatch.getPaddingView(patch).getPaddingBottom() != 0) {
                KeyboardPatch.getPaddingView(patch).setPadding(0, 0, 0, 0);
            }
        }
    }
}
