/*
 * Stand-in for the camera SDK's video view: createVideoView puts one plain black view (no decoder
 * here) in this frame and hands it to the callback, where the P2P camera renders into it; a page
 * may create it for a camera SDK provider instead of a device, and gets it again by createdView.
 * Pausing and resuming have nothing to hold or free here. The video turns by the angle given, and
 * a double tap, where enabled, zooms it in two times or back.
 */
package com.calverex.smart.camera.middleware.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class ThingCameraView extends FrameLayout {
    private AbsVideoViewCallback callback;
    private float rotateAngle;
    private boolean doubleClickEnable;
    private final GestureDetector gestures = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            View video = getChildCount() == 0 ? null : getChildAt(0);
            if (video == null) return false;
            float scale = video.getScaleX() == 1f ? 2f : 1f;
            video.setScaleX(scale);
            video.setScaleY(scale);
            return true;
        }
    });

    public ThingCameraView(Context context) {
        this(context, null);
    }

    public ThingCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCallback(AbsVideoViewCallback callback) {
        this.callback = callback;
    }

    public void createVideoView(int sdkProvider) {
        createVideoView(String.valueOf(sdkProvider));
    }

    /** The view made by createVideoView, or null before it. */
    public Object createdView() {
        return getChildCount() == 0 ? null : getChildAt(0);
    }

    public void setRotateAngle(float degree) {
        rotateAngle = degree;
        if (getChildCount() > 0) getChildAt(0).setRotation(degree);
    }

    public void setCameraViewDoubleClickEnable(boolean enable) {
        doubleClickEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!doubleClickEnable) return super.onTouchEvent(event);
        gestures.onTouchEvent(event);
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void createVideoView(String devId) {
        removeAllViews();
        View video = new View(getContext());
        video.setBackgroundColor(Color.BLACK);
        video.setTag(devId);
        video.setRotation(rotateAngle);
        addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (callback != null) callback.onCreated(video);
    }
}
