package com.calverex.smart.activator.home.entrance.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * One touch listener shared by several view types. kind decides how callback is cast, so callback
 * must match its kind or onTouch throws ClassCastException.
 */
public final class ActivatorHomeTouchListener implements View.OnTouchListener {
    public final int kind;
    public final KeyEvent.Callback callback;

    public ActivatorHomeTouchListener(KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (kind) {
            case 0:
                return ActivatorHomeActivity.handleTouch((ActivatorHomeActivity) callback, view, motionEvent);
            // Kinds 1 to 4 and the default belonged to the device guide's video view, the camera's
            // positioning drag view and multi-camera view (in no file, or in this build without a
            // touch handler of their own) and to the space pages' text field and card list, which
            // this build keeps plain (no clear button, no load more): nothing builds this listener
            // with them (README).
            default:
                return false;
        }
    }
}
