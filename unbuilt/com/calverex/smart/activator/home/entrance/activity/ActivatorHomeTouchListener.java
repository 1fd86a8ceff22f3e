/*
 * Forwards touch events to the static handleTouch method of one of six classes, chosen by the kind
 * fixed at construction. The stored callback is cast to that class and passed in along with the
 * view and event. The handler's boolean result is returned unchanged, so it decides whether
 * Android treats the touch as consumed.
 */
package com.calverex.smart.activator.home.entrance.activity;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.activator.ui.kit.viewutil.VideoPlayView;
import com.calverex.smart.camera.middleware.multicameraV2.ThingMultiCameraViewV2;
import com.calverex.smart.camera.middleware.widget.PositioningDragView;
import com.calverex.smart.space.container.view.ClearEditText;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;

public final class ActivatorHomeTouchListener implements View.OnTouchListener {
    public final int kind;
    /**
     * KeyEvent.Callback is implemented by both Activity and View, so it can hold the activity and
     * all the views used here. Its runtime class must match the kind, or the cast throws
     * ClassCastException when the first touch arrives.
     */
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
            case 1:
                return VideoPlayView.handleTouch((VideoPlayView) callback, view, motionEvent);
            case 2:
                return PositioningDragView.handleTouch((PositioningDragView) callback, view, motionEvent);
            case 3:
                return ClearEditText.handleTouch((ClearEditText) callback, view, motionEvent);
            case 4:
                return LoadMoreRecyclerView.handleTouch((LoadMoreRecyclerView) callback, view, motionEvent);
            // Any kind outside 0 to 4 lands here, so the callback must then be a
            // ThingMultiCameraViewV2.
            default:
                return ThingMultiCameraViewV2.handleTouch((ThingMultiCameraViewV2) callback, view, motionEvent);
        }
    }
}
